/*
 * Handles the server reply to a bind request started by BindConfirmListener2. On success it saves
 * each returned BaseInfo's relations and registration status through the local DAOs and rebuilds
 * the contact's relation JSON. It then picks one BaseInfo for the contact, optionally syncs the
 * avatar, and clears every selection index on the page. An unsuccessful reply is routed to
 * onFailure with the server's error_remark.
 */
package so.putao.community.ui.view;

import android.text.TextUtils;
import android.widget.Toast;

import com.zentarel.util.ContactsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.ResultCallback;
import so.putao.community.database.ContactDao;
import so.putao.community.database.ContactDao2;
import so.putao.community.database.SnsDao;
import so.putao.community.http.bean.ConfigSetting;
import so.putao.community.http.bean.ContactToSnsFriendRequestData;
import so.putao.community.http.bean.ContactToSnsFriendResponseData;
import so.putao.community.http.bean.ContactToSnsFriendResponseData.BaseInfo;
import so.putao.community.http.bean.RelationInfo;

class FriendRequestCallback implements ResultCallback {

	/**
	 * Listener that sent the request; its contact, snsUser and position are read back here.
	 */
	final BindConfirmListener2 handler;
	final ContactToSnsFriendRequestData requestData;

	FriendRequestCallback(BindConfirmListener2 handler,
			ContactToSnsFriendRequestData requestData) {
		this.handler = handler;
		this.requestData = requestData;
	}

	@Override
	public void onSuccess(String result) {
		com.d.a.a.a(handler.outer.linkPage.getActivity(),"2_6_4_LiLiConnectionOk");
		com.google.gson.Gson gson = new com.google.gson.Gson();
		// Parsed before the reply is checked; only kAutoSyncASvatar is read later, to decide
		// whether to push the avatar into the system contact.
		ConfigSetting config_setting = gson.fromJson(CommunityHelper
				.getPreferences().configJson,
				new ConfigSettingTypeToken3(this).getType());
		ContactToSnsFriendResponseData object = requestData.getObject(result);
		if (object.isSuccess()) {
			ContactDao2 dao = CommunityHelper.getDatabaseHelper()
					.getMobileDao();
			ContactDao dao1 = CommunityHelper.getDatabaseHelper()
					.getContactDao();
			SnsDao snsDao = CommunityHelper.getDatabaseHelper().getSnsDao();
			// Every entry is keyed by the same contact id, so this map keeps at most one BaseInfo:
			// the best one seen so far.
			Map<Long, BaseInfo> base_info_maps = new HashMap<Long, BaseInfo>();
			for (BaseInfo info : object.base_info_list) {
				List<RelationInfo> relationInfos2 = info.relations;
				if (relationInfos2 != null) {
					// Relations are saved under the contact id first, so getRelationsByMobile
					// below also returns the rows just written.
					snsDao.saveRelations("" + handler.contact.id,
							relationInfos2, 0);
				}
				dao.updateRegisteredStatus(info);
				dao1.updateRegStatus("" + handler.contact.id, info);
				List<RelationInfo> relation_info_list = new ArrayList<RelationInfo>();
				List<RelationInfo> relations = snsDao
						.getRelationsByMobile("" + handler.contact.id);
				// one relation per s_id, preferring the self-bound one
				Map<String, RelationInfo> tempRelations = new HashMap<String, RelationInfo>();
				// E.g. two rows with s_id "a", the first with is_binding_self 0 and the second
				// with 1, leave the second; a later non-self row never displaces a self-bound one.
				for (RelationInfo relationInfo : relations) {
					if (tempRelations.containsKey(relationInfo.s_id)) {
						RelationInfo relationInfo2 = tempRelations
								.get(relationInfo.s_id);
						if (relationInfo2.is_binding_self != 1
								&& relationInfo.is_binding_self == 1) {
							tempRelations.put(relationInfo.s_id, relationInfo);
						}
					} else {
						tempRelations.put(relationInfo.s_id, relationInfo);
					}
				}
				for (String id : tempRelations.keySet()) {
					relation_info_list.add(tempRelations.get(id));
				}
				// An empty result leaves the stored and in-memory relation JSON unchanged.
				if (relation_info_list.size() > 0) {
					String relation_json = new com.google.gson.Gson().toJson(relation_info_list);
					dao1.updateSnsListInfo("" + handler.contact.id, relation_json);
					handler.contact.setSnsList(relation_json);
				}
				// A later info wins if it is self-bound and the kept one is not; failing that, it
				// wins if it is registered and the kept one is not. E.g. kept is_reg 0, new is_reg
				// 1, neither self-bound: the new one replaces it.
				if (base_info_maps.containsKey(handler.contact.id)) {
					BaseInfo base_info_temp = base_info_maps
							.get(handler.contact.id);
					if (base_info_temp.is_binding_sns_self != 1
							&& info.is_binding_sns_self == 1) {
						base_info_maps.put(handler.contact.id, info);
					} else if (base_info_temp.is_reg != 1
							&& info.is_reg == 1) {
						base_info_maps.put(handler.contact.id, info);
					}
				} else {
					base_info_maps.put(handler.contact.id, info);
				}
			}
			BaseInfo base_info = base_info_maps.get(handler.contact.id);
			CommunityHelper.getDatabaseHelper().getContactDao()
					.updateBaseInfo("" + handler.contact.id, base_info);
			handler.contact.update(base_info_maps.get(handler.contact.id));
			if (config_setting.kAutoSyncASvatar == 1) {
				ContactsUtils.setAvatarInBackground(handler.outer.linkPage
						.getActivity().getContentResolver(),
						handler.contact.avatar_img_url, handler.contact.id);
			}
			CommunityHelper.getPreferences().saveSnsUserName(
					handler.contact.s_id, handler.contact.sns_id,
					handler.contact.getName());
			// Marks the row at the bind position with the bound user's s_id, then resets both
			// sides' selections to -1.
			handler.outer.linkPage.contactAdapter.setSid(handler.position,
					handler.snsUser.s_id);
			handler.outer.linkPage.contactAdapter.selectedPosition = -1;
			handler.outer.linkPage.weiboAdapter.selectedIndex = -1;
			handler.outer.linkPage.contactLinkIndex = -1;
			handler.outer.linkPage.weiboLinkIndex = -1;
			Toast.makeText(handler.outer.linkPage.getActivity(),
					R.string.bund_ok, Toast.LENGTH_SHORT).show();
			// A contact with no sns_id yet takes the bound user's network, before the contact is
			// written back locally and to preferences.
			if (handler.contact.sns_id == 0) {
				handler.contact.sns_id = handler.snsUser.sns_id;
			}
			CommunityHelper.updateLocalContact(handler.contact);
			CommunityHelper.getPreferences().updateContactSns(handler.contact, handler.contact.sns_id);
		} else {
			onFailure(object.error_remark);
		}
	}

	@Override
	public void onFailure(String result) {
		// An empty message does nothing, leaving the selection indices as they were.
		if (!TextUtils.isEmpty(result)) {
			handler.outer.linkPage.contactAdapter.selectedPosition = -1;
			handler.outer.linkPage.weiboAdapter.selectedIndex = -1;
			handler.outer.linkPage.contactLinkIndex = -1;
			handler.outer.linkPage.weiboLinkIndex = -1;
			com.d.a.a.a(handler.outer.linkPage.getActivity(),"2_6_5_LiLiConnectionFaill");
			Toast.makeText(handler.outer.linkPage.getActivity(), result,
					Toast.LENGTH_LONG).show();
		}
	}
}
