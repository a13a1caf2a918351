/*
 * Handles the reply to removing a contact's link to an SNS friend, sent by SnsUnlinkClickListener.
 * Before parsing, it drops the contact id from HomeActivity.extras. On a successful body it reads
 * the stored sns_list JSON, may clear the contact, removes the relation with the returned sns_id
 * and writes the shorter list to the contact object and the contact table. It then deletes the
 * relation row, refreshes the local contact and rebuilds the links. A rejected body is routed into
 * onFailure.
 */
package so.putao.community.ui;

import android.widget.Toast;

import java.util.List;

import com.zentarel.util.ContactsUtils;

import so.putao.community.CommunityHelper;
import so.putao.community.ResultCallback;
import so.putao.community.http.bean.ContactToSnsFriendRemoveRequestData;
import so.putao.community.http.bean.ContactToSnsFriendRemoveResponseData;
import so.putao.community.http.bean.RelationInfo;

 class SnsUnlinkCallback implements ResultCallback {
    final SnsUnlinkClickListener clickListener;
        final ContactToSnsFriendRemoveRequestData request;

        SnsUnlinkCallback(final SnsUnlinkClickListener clickListener,
                final ContactToSnsFriendRemoveRequestData request) {
            this.clickListener = clickListener;
            this.request = request;
        }

        @Override
        public void onSuccess(String result) {

            // The id is removed from extras even when the server later rejects the unlink.
            if (HomeActivity.extras != null) {
                HomeActivity.extras.remove(clickListener.contactId);
            }

            com.d.a.a.a(clickListener.sns, "2_2_3_UnConnectionSnsSuccessEven");

            final ContactToSnsFriendRemoveResponseData resp = request.getObject(result);
            if (resp.isSuccess()) {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                List<RelationInfo> info = gson.fromJson(clickListener.sns.contact.sns_list,
                        new SnsUnlinkTypeToken(this).getType());

                // The contact is cleared only when the dialog checkbox is ticked and this is the
                // last relation; the count is checked before the removal below.
                if (clickListener.checkBox.isChecked() && info.size() == 1) {
                    ContactsUtils.clearContact(clickListener.sns.contact);
                }
                // Only the first entry with the returned sns_id is removed. The loop breaks at
                // once, so it never continues iterating the list it just changed.
                for (RelationInfo relationInfo : info) {
                    if (resp.sns_id == relationInfo.sns_id) {
                        info.remove(relationInfo);
                        break;
                    }
                }
                // The object and the table receive the same JSON, so both hold the shortened list.
                clickListener.sns.contact.setSnsList(gson.toJson(info));
                CommunityHelper.getDatabaseHelper().getContactDao()
                        .updateSnsListInfo(clickListener.sns.contact.id + "", gson.toJson(info));
                //删除rel表中对应的sns
                CommunityHelper.getDatabaseHelper().getSnsDao().deleteSns(clickListener.sns.contact.id + "",
                        resp.sns_id);
                // 更新整个对象
                CommunityHelper.updateLocalContact(clickListener.sns.contact);
                clickListener.sns.bindSnsLinks();
            } else {
                // A rejected body goes through onFailure, so it shows the same kind of toast as a
                // transport error.
                onFailure(resp.error_remark);
            }
        }

        @Override
        public void onFailure(String error) {
            Toast.makeText(clickListener.sns, error, Toast.LENGTH_LONG).show();
        }
    }
