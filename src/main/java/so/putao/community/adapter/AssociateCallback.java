/*
 * Handles the server reply to a batch request that links checked recommendations to local
 * contacts. On success it builds a merged record for each pair from the recommendation and the
 * contact, and writes that record to three DAOs and to the contact store. It then caches avatars,
 * drops the linked recommendations from the adapter, saves what is left, and lowers both the
 * checked count and the stored unContactCount by the number sent. A reply that is not successful
 * goes to onFailure, which only shows the error text. AssociateHandler builds it from three lists
 * filled in step from the same checked recommendations.
 */
package so.putao.community.adapter;

import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.ResultCallback;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.businessbean.Recommend;
import so.putao.community.database.ContactDao;
import so.putao.community.database.ContactDao2;
import so.putao.community.database.SnsDao;
import so.putao.community.http.bean.BatchContactToSnsFriendRequestData;
import so.putao.community.http.bean.BatchContactToSnsFriendResponseData;
import so.putao.community.http.bean.ContactToSnsFriendResponseData.BaseInfo;
import so.putao.community.http.bean.RelationInfo;
import so.putao.community.ui.HomeActivity;

class AssociateCallback implements ResultCallback{
	final AssociateHandler handler;
	final BatchContactToSnsFriendRequestData request;
	/**
	 * Holds RecommendContactPair items whose contact is never null, because AssociateHandler skips
	 * recommendations that have no matching local contact.
	 */
	final List pairs;
	final List<Recommend> recommends;
	/**
	 * The request items, one per recommendation sent; this list's size is the amount subtracted
	 * from both counters.
	 */
	final List selected;

	AssociateCallback(AssociateHandler handler,
			BatchContactToSnsFriendRequestData request,
			List pairs,
			List<Recommend> recommends,
			List selected) {
		super();
		this.handler = handler;
		this.request = request;
		this.pairs = pairs;
		this.recommends = recommends;	
		this.selected = selected;
	}

	@Override
	public void onSuccess(String content) {
		com.d.a.a.a(handler.adapter.activity, "v_1_8_1_RecommendAssociatsSucc");
		BatchContactToSnsFriendResponseData response = request.getObject(content);
		if(response.isSuccess()){
			ContactDao2 contact2Dao = CommunityHelper.getDatabaseHelper().getMobileDao();
			ContactDao contactDao = CommunityHelper.getDatabaseHelper().getContactDao();
			SnsDao snsDao = CommunityHelper.getDatabaseHelper().getSnsDao();
			Map<String, NativeContact> contactMap = CommunityHelper.getContactStore().getContactMap();
			Map<String, RelationInfo> relationMap = snsDao.getRelationMap();
			for(RecommendContactPair p : (List<RecommendContactPair>)pairs){
				// Merges both sides: identity, name and avatar come from the recommendation;
				// registration, binding and profile fields come from the contact; birthday,
				// address, remark and tags are reset.
				BaseInfo baseInfo = new BaseInfo();
				baseInfo.mobile_summary = p.recommend.mobile_summary;
				baseInfo.sns_name = p.recommend.sns_name;
				baseInfo.s_id = p.recommend.s_id;
				baseInfo.sns_id = p.recommend.sns_id;
				baseInfo.is_reg = p.contact.is_reg;
				baseInfo.is_binding_sns_self=p.contact.is_binding_sns_self;
				baseInfo.avatar_img_url = p.recommend.avatar_url;
				baseInfo.school = p.contact.school;
				baseInfo.company = p.contact.company;
				baseInfo.birthday_l = 0L;
				baseInfo.email = p.contact.email;
				baseInfo.addr = "";
				baseInfo.remark = "";
				baseInfo.tags = null;
				
				NativeContact contact = contactMap.get(baseInfo.mobile_summary);
				// Prefers the id of the contact now in the store for this mobile_summary and falls
				// back to the pair's own contact. Concatenating with an empty string turns the id
				// into the string the DAO calls take, e.g. id 42 becomes "42".
				String contactId = "" + (contact != null ? contact.id : p.contact.id);

				List<RelationInfo> listRelationInfo =  new ArrayList<RelationInfo>();
				List<RelationInfo> relationInfos = new ArrayList<RelationInfo>();
				Set<String> keys = relationMap.keySet();
				// Collects every stored relation whose mobileId equals this contact's id, from the
				// map read once before the loop.
				for(String key : keys){
					RelationInfo relationInfo = relationMap.get(key);
					if(relationInfo.mobileId ==  p.contact.id){
						listRelationInfo.add(relationInfo);
					}			
				}
				// 每个sns_id只保留一条，优先保留is_binding_self为1的
				Map<Integer, RelationInfo> relations = new HashMap<Integer, RelationInfo>();		
				// Example: two entries for sns_id 2 with is_binding_self 0 and then 1 leave the
				// second; if the first already has 1, any later entries are ignored.
				for(RelationInfo info : listRelationInfo){
					if(relations.containsKey(info.sns_id)){
						if(relations.get(info.sns_id).is_binding_self != 1 && info.is_binding_self == 1){	
							relations.put(info.sns_id, info);
						}
					}else{
						relations.put(info.sns_id, info);	
					}
				}
				Set<Integer> sns_ids = relations.keySet();
				for(Integer id : sns_ids){
					relationInfos.add(relations.get(id));
				}
				String jsonRelation = "";
				// With no relations, sns_list becomes an empty string, which ContactAdapter treats
				// as no icons and does not parse.
				if(relationInfos.size()>0){
					Gson gson = new Gson();
					jsonRelation = gson.toJson(relationInfos);
				}
				p.contact.sns_list = jsonRelation;

				//update database record
				contact2Dao.updateRegisteredStatus(baseInfo);
				contactDao.updateRegStatus(contactId, baseInfo);
				snsDao.saveFriendSns(contactId, baseInfo);
				
				
				
				p.contact.update(baseInfo);
				CommunityHelper.updateLocalContact(p.contact);
				CommunityHelper.getPreferences().updateContactSns(p.contact, p.contact.sns_id);
			}
			
			//update extraStore
			for(Recommend r : recommends){
				if(HomeActivity.extras != null){
					HomeActivity.extras.put(r.s_id, r.avatar_url);
				}
			}
			// Refreshes the contact store once, after all pairs are written, rather than once per
			// pair.
			CommunityHelper.getContactStore().refresh();
			//remove
			if(handler.adapter.recommends != null)
				handler.adapter.recommends.removeAll(recommends);
			// Saves the adapter's list as it stands after the linked recommendations were removed.
			CommunityHelper.getDatabaseHelper().getRecommendDao().saveRecommends(handler.adapter.recommends);
			// Both counters drop by the number sent. For example, 5 checked with 3 sent (2 lacked
			// a contact) leaves checkedCount at 2 and unContactCount three lower.
			handler.adapter.subtractChecked(selected.size());
			int unContactCount = CommunityHelper.getPreferences().unContactCount;
			CommunityHelper.getPreferences().setUnContactCount(unContactCount - selected.size());
			handler.adapter.notifyDataSetChanged();
			Toast.makeText(handler.adapter.activity, 
					handler.adapter.activity.getResources().getString(R.string.batch_content_success), Toast.LENGTH_LONG).show();
		}else{
			// A reply that parses but reports failure shows its error_remark through onFailure.
			onFailure(response.error_remark);
		}
	}

	/**
	 * Shows the given error text as a long toast; nothing in the adapter or database changes.
	 */
	@Override
	public void onFailure(String err) {
		com.d.a.a.a(handler.adapter.activity, "v_1_8_1_RecommendAssociatsFailded");
		Toast.makeText(handler.adapter.activity, err, Toast.LENGTH_LONG).show();
	}
}
