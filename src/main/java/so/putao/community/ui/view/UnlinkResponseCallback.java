/*
 * Applies a successful unlink reply locally. It drops the removed relation from the contact's
 * relation JSON, stores that JSON in the contact and its DAO row, deletes the relation's sns rows
 * and refreshes the list. A failed reply, or a failure reported by the transport, shows the
 * message as a long toast.
 */
package so.putao.community.ui.view;

import android.widget.Toast;

import com.zentarel.util.ContactsUtils;

import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.ResultCallback;
import so.putao.community.http.bean.ContactToSnsFriendRemoveRequestData;
import so.putao.community.http.bean.ContactToSnsFriendRemoveResponseData;
import so.putao.community.http.bean.RelationInfo;

class UnlinkResponseCallback implements ResultCallback{
	final UnlinkConfirmListener outer;
	final ContactToSnsFriendRemoveRequestData request;

	UnlinkResponseCallback(UnlinkConfirmListener unlinkConfirmListener,
			ContactToSnsFriendRemoveRequestData requestData) {
		outer = unlinkConfirmListener;
		request = requestData;
	}

	@Override
	public void onSuccess(String result) {
		com.d.a.a.a(outer.outer.outer.linkPage.getActivity(), "2_2_3_UnConnectionSnsSuccessEven");
		ContactToSnsFriendRemoveResponseData responseData = request.getObject(result);
		if(responseData.isSuccess()){
			com.google.gson.Gson json = new com.google.gson.Gson();
			List<RelationInfo> relations = json.fromJson(outer.outer.sns_list.sns_list, new RelationListCallbackA(this).getType());
			// Checked before the removal, so a size of 1 means the relation being removed is the
			// contact's only one; with the box ticked, ContactsUtils.clearContact then runs on the
			// contact.
			if(outer.checkbox.isChecked()&&relations.size()==1){
				ContactsUtils.clearContact(outer.outer.sns_list);
			}
			// Removes only the first relation whose sns_id matches the reply; the break also ends
			// the for-each right after the remove, before its iterator can throw
			// ConcurrentModificationException.
			for(RelationInfo info:relations){
				if(responseData.sns_id==info.sns_id){
					relations.remove(info);
					break;
				}
			}
			outer.outer.sns_list.setSnsList(json.toJson(relations));
			CommunityHelper.getDatabaseHelper().getContactDao().updateSnsListInfo(""+outer.outer.sns_list.id, json.toJson(relations));
			CommunityHelper.getDatabaseHelper().getSnsDao().deleteSns(""+outer.outer.sns_list.id, responseData.sns_id);
			outer.outer.outer.linkPage.contactAdapter.notifyDataSetChanged();
			CommunityHelper.updateLocalContact(outer.outer.sns_list);
		} else {
			onFailure(responseData.error_remark);
		}
	}

	@Override
	public void onFailure(String result) {
			Toast.makeText(outer.outer.outer.linkPage.getActivity(), result, Toast.LENGTH_LONG).show();
	}

}
