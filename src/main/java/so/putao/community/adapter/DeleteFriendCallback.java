/*
 * Handles the server reply to the batch-remove request that DeleteFriendConfirmListener posts. On
 * a successful reply it clears the contact's relation data in the contact table, the sns table and
 * memory, stores the contact and re-filters the contact list. On an unsuccessful reply or a failed
 * call it shows a toast.
 */
package so.putao.community.adapter;

import android.widget.Toast;

import java.lang.reflect.Type;
import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.ResultCallback;
import so.putao.community.http.bean.BatchRemoveSnsContactRequest;
import so.putao.community.http.bean.RelationInfo;

class DeleteFriendCallback implements ResultCallback {

    final DeleteFriendConfirmListener parent;

    final BatchRemoveSnsContactRequest request;

    DeleteFriendCallback(DeleteFriendConfirmListener parent, BatchRemoveSnsContactRequest request) {
        this.parent = parent;
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        com.d.a.a.a(parent.parent.owner.owner.activity, "v_1_8_1_Delete_Friends");
        // The same request object that built the body parses the response, and its isSuccess picks
        // the branch.
        if (request.getObject(response).isSuccess()) {
            Toast.makeText(parent.parent.owner.owner.activity, "删除成功", Toast.LENGTH_LONG).show();
            CommunityHelper.getDatabaseHelper().getContactDao().updateSnsListInfo(parent.parent.contactHolder.contact.id + "", "");

            //删除本地好友关系数据库
            Type relationListType = new SnsRelationListTypeToken(this).getType();
            // sns_list is parsed before it is cleared below, because each RelationInfo supplies
            // the sns_id of a local row to delete. A null parse result skips the loop.
            List<RelationInfo> relationList = new com.google.gson.Gson().fromJson(parent.parent.contactHolder.contact.sns_list, relationListType);
            if (relationList != null) for(RelationInfo relationInfo : relationList){
                CommunityHelper.getDatabaseHelper().getSnsDao().deleteSns(parent.parent.contactHolder.contact.id + "", relationInfo.sns_id);
            }

            parent.parent.contactHolder.contact.sns_list = "";//清空显示的好友关系
            com.zentarel.util.ContactsUtils.clearContact(parent.parent.contactHolder.contact);

            //更新记录
            CommunityHelper.updateLocalContact(parent.parent.contactHolder.contact);

            // Re-filtering runs last, after the contact has been stored, so the list shows the
            // cleared relations.
            parent.parent.owner.owner.contactsState.filterContacts();
        } else {
            Toast.makeText(parent.parent.owner.owner.activity, "删除失败", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(String message) {
        Toast.makeText(parent.parent.owner.owner.activity, message, Toast.LENGTH_LONG).show();
    }
}
