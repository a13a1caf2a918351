/*
 * Handles the server reply to a bind request started by a drag and drop. On success it stores the
 * relations and registration status returned for the dropped contact, rebuilds the contact's SNS
 * list with one relation per s_id, writes one chosen base info back, may sync the avatar, and
 * records the binding. The contact and user are read from the touch handler's selectedContact and
 * selectedSnsUser only when the reply arrives, so a drag made in between changes what gets
 * updated. An unsuccessful reply goes to onFailure with the server's error remark.
 */
package so.putao.community.ui.view;

import android.text.TextUtils;
import android.widget.Toast;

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
import so.putao.community.http.bean.RelationInfo;

class ContactSyncCallback implements ResultCallback {
    final ContactItemTouchHandler                 owner;
    final ContactToSnsFriendRequestData requestData;
    /**
     * The adapter row of the dropped contact, used to mark that row with the bound s_id.
     */
    final int                                     position;

    ContactSyncCallback(ContactItemTouchHandler ownerArg, ContactToSnsFriendRequestData requestDataArg, int positionArg) {
        this.owner = ownerArg;
        this.requestData = requestDataArg;
        this.position = positionArg;
    }

    @Override
    public void onSuccess(String response) {
        com.d.a.a.a(owner.owner.getActivity(), "2_2_1_GesturesConnectionSuccessEven");
        final ContactToSnsFriendResponseData responseData = requestData.getObject(response);
        if(responseData.isSuccess()) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            // Only the kAutoSyncASvatar flag of this config is read below.
            ConfigSetting kConfig = gson.fromJson(CommunityHelper.getPreferences().configJson, new ConfigSettingTypeToken2(this).getType());

            //统一管理
            ContactDao2 contactDao2 = CommunityHelper.getDatabaseHelper().getMobileDao();
            ContactDao  contactDao  = CommunityHelper.getDatabaseHelper().getContactDao();
            SnsDao      snsDao      = CommunityHelper.getDatabaseHelper().getSnsDao();


            //在所有base_info_list中只保留一个用以更新UI
            //优先取绑定了自己sns的，其次为已注册的
            Map<Long, ContactToSnsFriendResponseData.BaseInfo> tempBaseInfo = new HashMap<>();
            // Every base info entry is applied to the same contact id, so their relations
            // accumulate under that contact.
            for (ContactToSnsFriendResponseData.BaseInfo baseInfo : responseData.base_info_list) {

                //保存关联关系
                List<RelationInfo> relationInfoList = baseInfo.relations;
                if (relationInfoList != null) snsDao.saveRelations(owner.selectedContact.id + "", relationInfoList, 0);

                contactDao2.updateRegisteredStatus(baseInfo);

                //更新联系人注册状态
                contactDao.updateRegStatus(owner.selectedContact.id + "", baseInfo);

                List<RelationInfo> relations1 = new ArrayList<RelationInfo>();
                // Reads all relations stored for the contact, including those saved on earlier
                // passes of this loop.
                List<RelationInfo> tempList   = snsDao.getRelationsByMobile(owner.selectedContact.id + "");
                Map<String, RelationInfo> map = new HashMap<>();
                // Collapses the relations to one per s_id, preferring one with is_binding_self 1.
                // For example, s_id 7 seen with 0 and then 1 keeps the second; seen with 1 and
                // then 0 it keeps the first.
                for (RelationInfo info : tempList) {
                    if (map.containsKey(info.s_id)) {
                        if (!(map.get(info.s_id).is_binding_self == 1) && info.is_binding_self == 1) {
                            map.put(info.s_id, info);
                        }
                    } else {
                        map.put(info.s_id, info);
                    }
                }
                for (String sid : map.keySet()) {  relations1.add(map.get(sid)); }
                // An empty collapse leaves the stored sns_list unchanged.
                if (relations1.size()>0) {
                    String relations = new com.google.gson.Gson().toJson(relations1);
                    contactDao.updateSnsListInfo(owner.selectedContact.id + "", relations);
                    owner.selectedContact.setSnsList(relations);
                }

                // The key is only the contact id, so the map holds one entry. A later entry
                // replaces it when it newly has is_binding_sns_self 1, or failing that when it
                // newly has is_reg 1.
                if (tempBaseInfo.containsKey(owner.selectedContact.id)) {
                    ContactToSnsFriendResponseData.BaseInfo tempBaseInfo1 = tempBaseInfo.get(owner.selectedContact.id);
                    if (!(tempBaseInfo1.is_binding_sns_self == 1) && baseInfo.is_binding_sns_self == 1) {
                        tempBaseInfo.put(owner.selectedContact.id, baseInfo);
                    } else if (!(tempBaseInfo1.is_reg == 1) && baseInfo.is_reg == 1) {
                        tempBaseInfo.put(owner.selectedContact.id, baseInfo);
                    }
                } else {
                    tempBaseInfo.put(owner.selectedContact.id, baseInfo);
                }

            }

            // With an empty base_info_list this is null.
            ContactToSnsFriendResponseData.BaseInfo baseInfo = tempBaseInfo.get(owner.selectedContact.id);
            CommunityHelper.getDatabaseHelper().getContactDao().updateBaseInfo(owner.selectedContact.id + "", baseInfo);
            owner.selectedContact.update(tempBaseInfo.get(owner.selectedContact.id));


            // The avatar is written to the system contact in the background only when the config
            // flag equals 1.
            if (kConfig.kAutoSyncASvatar == 1) {
                com.zentarel.util.ContactsUtils.setAvatarInBackground(owner.owner.getActivity().getContentResolver(), owner.selectedContact.avatar_img_url, owner.selectedContact.id);
            }

            //保存绑定关系
            CommunityHelper.getPreferences().saveSnsUserName(owner.selectedContact.s_id, owner.selectedContact.sns_id, owner.selectedContact.getName());
            // The row to mark comes from the drop position, not from a pending index as in the
            // dialog path.
            owner.owner.contactAdapter.setSid(position, owner.selectedSnsUser.s_id);
            Toast.makeText(owner.owner.getActivity(), R.string.bund_ok, Toast.LENGTH_SHORT).show();

            //保存SnsId
            if (owner.selectedContact.sns_id == 0) owner.selectedContact.sns_id = owner.selectedSnsUser.sns_id;
            CommunityHelper.updateLocalContact(owner.selectedContact);
            CommunityHelper.getPreferences().updateContactSns(owner.selectedContact, owner.selectedContact.sns_id);

        } else {
            onFailure(responseData.error_remark);
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        // A failure with an empty or null message shows nothing, including a forwarded reply with
        // no error remark.
        if (!TextUtils.isEmpty(errorMessage)) {
            com.d.a.a.a(owner.owner.getActivity(), "2_2_2_GesturesConnectionFailureEven");
            Toast.makeText(owner.owner.getActivity(), errorMessage, Toast.LENGTH_LONG).show();
        }
    }
}
