/*
 * Turns the adapter's checked recommendations into one batch request that links each of them to
 * its local contact. It posts that request with an AssociateCallback that updates state when the
 * reply arrives. The message content is ignored; any message runs one pass. Only checked
 * recommendations whose mobile_summary is found in the contact store are sent. The request items,
 * pairs and recommendations are added in step, so index i refers to the same recommendation in
 * each list.
 */
package so.putao.community.adapter;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import so.putao.community.CommunityHelper;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.businessbean.Recommend;
import so.putao.community.http.bean.BatchContactToSnsFriendRequestData;
import so.putao.community.http.bean.ConfigSetting;
import so.putao.community.http.bean.ContactToSnsUser;

class AssociateHandler extends Handler {
	final RecommendAdapter adapter;

	/**
	 * super() binds the handler to the looper of the thread that constructs it, so handleMessage
	 * runs on that thread.
	 */
	AssociateHandler(RecommendAdapter adapter) {
		super();
		this.adapter = adapter;
	}


	@SuppressWarnings("rawtypes")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		final List<ContactToSnsUser> associateItems;
		final List<RecommendContactPair> pairs;
		final List<Recommend> recommends;
		
		ContactToSnsUser contactMapUser;		
		Map<String, NativeContact> contactMap = CommunityHelper.getContactStore().getContactMap();

		// The config JSON is parsed on every message; ConfigSettingToken supplies the generic type
		// Gson needs.
		ConfigSetting configSetting = new Gson().fromJson(CommunityHelper.getPreferences().configJson, new ConfigSettingToken(this).getType());
		
		associateItems = new ArrayList<ContactToSnsUser>();
		pairs = new ArrayList<RecommendContactPair>();
		recommends = new ArrayList<Recommend>();
		
		if(adapter.recommends != null){
			NativeContact contact = null;
			for(Recommend r : adapter.recommends){
				if(r.checked){
					contact = contactMap.get(r.mobile_summary);
					// Recommendations without a local contact are skipped, so every pair handed to
					// the callback has a non-null contact.
					if (contact == null) {
						continue;
					}
					contactMapUser = new ContactToSnsUser();
					if(configSetting.kAssociateNotify == 1){
						contactMapUser.mobile_summary = r.mobile_summary+":"+contact.getMobile(r.mobile_summary);
					}else{
						contactMapUser.mobile_summary = r.mobile_summary;
					}
					contactMapUser.mobile_summary = r.mobile_summary;
					contactMapUser.s_id = r.s_id;
					contactMapUser.sns_id = r.sns_id;
					
					associateItems.add(contactMapUser);
					pairs.add(new RecommendContactPair(adapter, r, contact));
					recommends.add(r);
				}				
			}
			BatchContactToSnsFriendRequestData requestData = new BatchContactToSnsFriendRequestData(associateItems);
			CommunityHelper.postWithActivityDialog(adapter.activity, null, requestData.getData(), new AssociateCallback(this, requestData, 
					pairs, recommends, associateItems));
		}
	}
}
