/*
 * Handles the server reply to a request that links a phone contact to a social-network user. On
 * success it stores the returned relations and registration data through three DAOs, rebuilds the
 * contact's de-duplicated relation list as JSON, picks one base-info record for the contact, may
 * push the avatar to the device contacts, records the user as added, and closes
 * SingleSnsToFriendActivity with RESULT_OK and the updated contact. A parsed reply that reports
 * failure goes to onFailure with its error_remark.
 */
package so.putao.community.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import so.putao.community.CommunityHelper;
import so.putao.community.ResultCallback;
import so.putao.community.database.ContactDao;
import so.putao.community.database.ContactDao2;
import so.putao.community.database.SnsDao;
import so.putao.community.businessbean.SnsUser;
import so.putao.community.http.bean.ConfigSetting;
import so.putao.community.http.bean.ContactToSnsFriendRequestData;
import so.putao.community.http.bean.ContactToSnsFriendResponseData;
import so.putao.community.http.bean.RelationInfo;

class AddFriendCallback implements ResultCallback {
    final SingleSnsToFriendActivity activity;
    final SnsUser user;
    /**
     * The request that was sent; its getObject turns the raw reply text into the response type.
     */
    final ContactToSnsFriendRequestData request;

    AddFriendCallback(SingleSnsToFriendActivity activity, SnsUser user, ContactToSnsFriendRequestData request){
        this.activity = activity;
        this.user = user;
        this.request = request;
    }


    @Override
    public void onSuccess(String response) {
        com.d.a.a.a(activity, "v_1_8_1_AddSnsRelationshipSucc");
        // Runs before the reply is parsed, so the avatar URL is kept even when the server reports
        // failure.
        if(HomeActivity.extras != null){
            HomeActivity.extras.put(user.s_id, user.profile_image_url);
        }

        ContactToSnsFriendResponseData responseData = request.getObject(response);

        if(responseData.isSuccess()){
            ContactDao2 dao2 = CommunityHelper.getDatabaseHelper().getMobileDao();
            ContactDao dao = CommunityHelper.getDatabaseHelper().getContactDao();
            SnsDao snsDao = CommunityHelper.getDatabaseHelper().getSnsDao();

            // Holds at most one entry, because every put uses activity.contact.id as key; it ends
            // up with the preferred record among all entries of base_info_list.
            Map<Long, ContactToSnsFriendResponseData.BaseInfo> cacheMap = new HashMap<Long, ContactToSnsFriendResponseData.BaseInfo>();

            for(ContactToSnsFriendResponseData.BaseInfo baseInfo : responseData.base_info_list){
                List<RelationInfo> relations = baseInfo.relations;
                if(relations != null){
                    // Saved before the relations are read back below, so the de-duplication also
                    // sees the new ones.
                    snsDao.saveRelations(activity.contact.id + "", relations, 0);
                }
                dao2.updateRegisteredStatus(baseInfo);
                dao.updateRegStatus(activity.contact.id + "", baseInfo);


                List<RelationInfo> filterList = new ArrayList<RelationInfo>();

                //去重
                List<RelationInfo> originalList = snsDao.getRelationsByMobile(activity.contact.id + "");
                // Keeps one relation per sns_id; a later duplicate replaces the kept one only if
                // it has is_binding_self == 1 and the kept one does not, e.g. sns_id 7 seen first
                // with 0 and then with 1 keeps the second.
                Map<Integer, RelationInfo> maps = new HashMap<Integer, RelationInfo>();
                for(RelationInfo sub : originalList){
                    if(maps.containsKey(sub.sns_id)){
                        RelationInfo old = maps.get(sub.sns_id);
                        if(old.is_binding_self != 1 && sub.is_binding_self == 1){
                            maps.put(sub.sns_id, sub);
                        }
                    }else{
                        maps.put(sub.sns_id, sub);
                    }
                }

                // The resulting order follows HashMap iteration, not the stored order.
                for(Integer key : maps.keySet()){
                    filterList.add(maps.get(key));
                }

                // With no stored relations the contact's existing sns list is left as it was.
                if(filterList.size() > 0){
                    String jsonList = new com.google.gson.Gson().toJson(filterList);

                    dao.updateSnsListInfo(activity.contact.id + "", jsonList);

                    activity.contact.setSnsList(jsonList);
                }

                // The first record stays unless a later one has is_binding_sns_self == 1 while the
                // kept one doesn't, or, failing that, is_reg == 1 while the kept one doesn't; e.g.
                // kept (bound 0, reg 0) followed by (0, 1) is replaced.
                if(cacheMap.containsKey(activity.contact.id)){
                    ContactToSnsFriendResponseData.BaseInfo old = cacheMap.get(activity.contact.id);
                    if(old.is_binding_sns_self != 1 && baseInfo.is_binding_sns_self == 1){
                        cacheMap.put(activity.contact.id, baseInfo);
                    }else if(old.is_reg != 1 && baseInfo.is_reg == 1){
                        cacheMap.put(activity.contact.id, baseInfo);
                    }
                }else{
                    cacheMap.put(activity.contact.id, baseInfo);
                }
            }

            // With an empty base_info_list nothing was cached, so binfo is null and null is what
            // both updates below receive.
            ContactToSnsFriendResponseData.BaseInfo binfo = cacheMap.get(activity.contact.id);
            CommunityHelper.getDatabaseHelper().getContactDao().updateBaseInfo(activity.contact.id + "", binfo);

            activity.contact.update(cacheMap.get(activity.contact.id));

            // Settings are parsed from the stored JSON on each success; ConfigTypeToken gives Gson
            // the ConfigSetting type.
            ConfigSetting setting = (ConfigSetting) new com.google.gson.Gson().fromJson(CommunityHelper.getPreferences().configJson, new ConfigTypeToken(this).getType());

            if(setting.kAutoSyncASvatar == 1){
                com.zentarel.util.ContactsUtils.setAvatarInBackground(activity.getContentResolver(), activity.contact.avatar_img_url, activity.contact.id);
            }

            // Both entries are keyed by the contact's s_id and sns_id pair.
            CommunityHelper.getPreferences().saveSnsUserName(activity.contact.s_id, activity.contact.sns_id, activity.contact.getName());
            CommunityHelper.getPreferences().markSnsUserAdded(activity.contact.s_id, activity.contact.sns_id);

            Toast.makeText(activity, "添加成功", Toast.LENGTH_LONG).show();

            // The caller reads the updated contact under "data" and the network id under
            // "snsType".
            Intent rel = new Intent();
            rel.putExtra("data", activity.contact);
            rel.putExtra("snsType", activity.snsId);

            activity.setResult(Activity.RESULT_OK, rel);
            activity.finish();
        }else{
            onFailure(responseData.error_remark);
        }
    }

    @Override
    public void onFailure(String error) {
        // Also reached from onSuccess with the server's error_remark; shows the given text as a
        // long toast and leaves the activity open.
        com.d.a.a.a(activity, "v_1_8_1_AddSnsRelationShipFailded");
        Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
    }
}
