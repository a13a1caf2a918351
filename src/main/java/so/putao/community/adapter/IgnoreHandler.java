/*
 * Builds one batch ignore request from every checked recommendation in the adapter and posts it
 * with an IgnoreCallback that applies the result. Unlike AssociateHandler, it sends a
 * recommendation whether or not its mobile_summary matches a local contact, so the number sent
 * equals the number checked. The message content is ignored. Nothing is posted when the adapter
 * has no list.
 */
package so.putao.community.adapter;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import so.putao.community.CommunityHelper;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.businessbean.Recommend;
import so.putao.community.http.bean.BatchIgnoreRecommendRequestData;
import so.putao.community.http.bean.ContactToSnsUser;

class IgnoreHandler extends Handler {
	final RecommendAdapter adapter;

	IgnoreHandler(RecommendAdapter adapter) {
		super();
		this.adapter = adapter;
	}


	@SuppressWarnings("rawtypes")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		final List<ContactToSnsUser> ignoreItems;
		final List pairs;
		final List<Recommend> recommends;
		
		ContactToSnsUser contactMapUser;		
		
		ignoreItems = new ArrayList<ContactToSnsUser>();
		pairs = new ArrayList<RecommendContactPair>();
		recommends = new ArrayList<Recommend>();
		
		if(adapter.recommends != null){
			NativeContact contact = null;
			Map<String, NativeContact> contactMap = CommunityHelper.getContactStore().getContactMap();
			for(Recommend r : adapter.recommends){
				if(r.checked){
					if (contactMap.containsKey(r.mobile_summary)) {
						contact = contactMap.get(r.mobile_summary);
					}
					contactMapUser = new ContactToSnsUser();
					contactMapUser.mobile_summary = r.mobile_summary;
					contactMapUser.s_id = r.s_id;
					contactMapUser.sns_id = r.sns_id;
					
					ignoreItems.add(contactMapUser);
					pairs.add(new RecommendContactPair(adapter, r, contact));
					recommends.add(r);
				}				
			}
			// The callback receives the recommendations to remove and the request items, whose
			// count it subtracts from both counters.
			BatchIgnoreRecommendRequestData requestData = new BatchIgnoreRecommendRequestData(ignoreItems);
			CommunityHelper.postWithActivityDialog(adapter.activity, null, requestData.getData(), new IgnoreCallback(this, requestData, 
					recommends, ignoreItems));
		}
	}
}
