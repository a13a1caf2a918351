/*
 * Handles the server reply to a bind request confirmed in the dialog. On success it stores the
 * relations and registration status returned for the contact, rebuilds the contact's SNS list with
 * one relation per s_id, writes one chosen base info back, may sync the avatar, and records the
 * binding locally and in the adapter. It reaches the view through owner.owner.owner and reads the
 * view's contactLinkIndex when the reply arrives. An unsuccessful reply goes to onFailure with the
 * server's error remark.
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
import so.putao.community.businessbean.NativeContact;
import so.putao.community.database.ContactDao;
import so.putao.community.database.ContactDao2;
import so.putao.community.database.SnsDao;
import so.putao.community.http.bean.ConfigSetting;
import so.putao.community.http.bean.ContactToSnsFriendRequestData;
import so.putao.community.http.bean.ContactToSnsFriendResponseData;
import so.putao.community.http.bean.ContactToSnsFriendResponseData.BaseInfo;
import so.putao.community.http.bean.RelationInfo;

class BindSyncCallback implements ResultCallback {

    /**
     * The dialog listener that started the request; its user field is the SNS user being bound.
     */
    final BindConfirmListener              owner;
    final ContactToSnsFriendRequestData requestData;
    /**
     * The contact resolved when the dialog was confirmed; it is updated in memory as well as in
     * the database.
     */
    final NativeContact                           contact;

    BindSyncCallback(BindConfirmListener ownerArg, ContactToSnsFriendRequestData requestDataArg,
            NativeContact contactArg) {
        this.owner = ownerArg;
        this.requestData = requestDataArg;
        this.contact = contactArg;
    }

    @Override
    public void onSuccess(String response) {
        com.d.a.a.a(owner.owner.owner.getActivity(), "2_6_4_LiLiConnectionOk");
        final ContactToSnsFriendResponseData responseData = requestData.getObject(response);

        if (responseData.isSuccess()) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            // The config is parsed on each successful reply, and only its kAutoSyncASvatar flag is
            // read below.
            ConfigSetting kConfig = gson.fromJson(CommunityHelper.getPreferences().configJson,
                    new BindConfigSettingTypeToken(this).getType());

            //统一管理
            ContactDao2 contactDao2 = CommunityHelper.getDatabaseHelper().getMobileDao();
            ContactDao contactDao = CommunityHelper.getDatabaseHelper().getContactDao();
            SnsDao snsDao = CommunityHelper.getDatabaseHelper().getSnsDao();

            //在所有base_info_list中只保留一个用以更新UI
            //优先取绑定了自己sns的，其次为已注册的
            Map<Long, BaseInfo> tempBaseInfo = new HashMap<>();
            // Every base info entry is applied to the same contact id, so the relations from all
            // entries pile up under that one contact.
            for (BaseInfo baseInfo : responseData.base_info_list) {

                //保存关联关系
                List<RelationInfo> relationInfoList = baseInfo.relations;
                if (relationInfoList != null)
                    snsDao.saveRelations(contact.id + "", relationInfoList, 0);

                contactDao2.updateRegisteredStatus(baseInfo);

                //更新联系人注册状态
                contactDao.updateRegStatus(contact.id + "", baseInfo);

                List<RelationInfo> relations1 = new ArrayList<RelationInfo>();
                // Reads back all relations stored for the contact, including those saved on
                // earlier passes of this loop, before collapsing them.
                List<RelationInfo> tempList = snsDao.getRelationsByMobile(contact.id + "");

                Map<String, RelationInfo> map = new HashMap<>();
                // Keeps one relation per s_id: the first one seen, replaced only when it is not
                // bound to self and a later one is. For example, s_id 5 seen with is_binding_self
                // 0 and then 1 keeps the second.
                for (RelationInfo info : tempList) {
                    if (map.containsKey(info.s_id)) {
                        if (!(map.get(info.s_id).is_binding_self == 1) && info.is_binding_self == 1) {
                            map.put(info.s_id, info);
                        }
                    } else {
                        map.put(info.s_id, info);
                    }
                }
                for (String sid : map.keySet()) {
                    relations1.add(map.get(sid));
                }

                // The stored and in-memory sns_list are overwritten only when at least one
                // relation exists, so an empty result keeps the previous list.
                if (relations1.size() > 0) {
                    String relations = new com.google.gson.Gson().toJson(relations1);
                    contactDao.updateSnsListInfo(contact.id + "", relations);
                    contact.setSnsList(relations);
                }

                // The key is always contact.id, so the map holds at most one entry. A later entry
                // replaces it if it newly has is_binding_sns_self 1, or failing that if it newly
                // has is_reg 1.
                if (tempBaseInfo.containsKey(contact.id)) {
                    BaseInfo tempBaseInfo1 = tempBaseInfo.get(contact.id);
                    if (!(tempBaseInfo1.is_binding_sns_self == 1)
                            && baseInfo.is_binding_sns_self == 1) {
                        tempBaseInfo.put(contact.id, baseInfo);
                    } else if (!(tempBaseInfo1.is_reg == 1) && baseInfo.is_reg == 1) {
                        tempBaseInfo.put(contact.id, baseInfo);
                    }
                } else {
                    tempBaseInfo.put(contact.id, baseInfo);
                }

            }

            // With an empty base_info_list the map stays empty, and baseInfo is null here.
            BaseInfo baseInfo = tempBaseInfo.get(contact.id);
            CommunityHelper.getDatabaseHelper().getContactDao()
                    .updateBaseInfo(contact.id + "", baseInfo);
            contact.update(tempBaseInfo.get(contact.id));

            // The avatar is copied to the system contact in the background only when the config
            // flag equals 1.
            if (kConfig.kAutoSyncASvatar == 1) {
                com.zentarel.util.ContactsUtils.setAvatarInBackground(
                        owner.owner.owner.getActivity().getContentResolver(), contact.avatar_img_url,
                        contact.id);
            }

            //保存绑定关系
            CommunityHelper.getPreferences().saveSnsUserName(owner.user.s_id, owner.user.sns_id, contact.getName());
            // The pending contact index doubles as the adapter row to mark. It is then cleared, so
            // the next user click starts a fresh pairing.
            owner.owner.owner.contactAdapter.setSid(owner.owner.owner.contactLinkIndex, owner.user.s_id);
            owner.owner.owner.contactLinkIndex = -1;
            Toast.makeText(owner.owner.owner.getActivity(), R.string.bund_ok, Toast.LENGTH_SHORT)
                    .show();

            //保存SnsId
            if (contact.sns_id == 0) contact.sns_id = owner.user.sns_id;
            CommunityHelper.updateLocalContact(contact);
            CommunityHelper.getPreferences().updateContactSns(contact, contact.sns_id);

        } else {
            onFailure(responseData.error_remark);
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        // A failure with an empty or null message is dropped without a toast, including when
        // onSuccess forwards a reply that has no error remark.
        if (!TextUtils.isEmpty(errorMessage)) {
            com.d.a.a.a(owner.owner.owner.getActivity(), "2_6_5_LiLiConnectionFaill");
            Toast.makeText(owner.owner.owner.getActivity(), errorMessage, Toast.LENGTH_LONG).show();
        }
    }
}
