/*
 * Handles the server reply to a request that binds a local contact to an SNS friend. On success it
 * writes each returned record through three DAOs and rebuilds the contact's per-SNS relation list
 * as JSON. It then picks one record as the contact's base info, may set the avatar, records the
 * SNS user in preferences and returns the updated contact with RESULT_OK. On failure it shows the
 * server remark or the error message as a toast. requestData is the object that built the request,
 * reused here to parse the reply.
 */
package so.putao.community.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.zentarel.util.ContactsUtils;

import so.putao.community.CommunityHelper;
import so.putao.community.ResultCallback;
import so.putao.community.database.ContactDao;
import so.putao.community.database.ContactDao2;
import so.putao.community.database.SnsDao;
import so.putao.community.http.bean.ConfigSetting;
import so.putao.community.http.bean.ContactToSnsFriendRequestData;
import so.putao.community.http.bean.ContactToSnsFriendResponseData;
import so.putao.community.http.bean.RelationInfo;

class SnsBindCallback implements ResultCallback
{
    final SnsBindClickListener       owner;
    final ContactToSnsFriendRequestData requestData;

    SnsBindCallback(SnsBindClickListener owner, ContactToSnsFriendRequestData requestData)
    {
        this.owner = owner;
        this.requestData = requestData;
    }

    @Override
    public void onSuccess(String response)
    {
        // The request object parses its own response type.
        ContactToSnsFriendResponseData result = requestData.getObject(response);
        if (result.isSuccess())
        {
            ContactDao2 contactDao1 = CommunityHelper.getDatabaseHelper().getMobileDao();
            ContactDao contactDao2 = CommunityHelper.getDatabaseHelper().getContactDao();
            SnsDao snsDao = CommunityHelper.getDatabaseHelper().getSnsDao();
            Map<Long, ContactToSnsFriendResponseData.BaseInfo> tempContacts = new HashMap<>();

            // Every record is stored under the same local id, owner.activity.contact.id, so all
            // writes land on one contact.
            for (ContactToSnsFriendResponseData.BaseInfo info : result.base_info_list)
            {
                List<RelationInfo> cur_relations = info.relations;
                if (cur_relations != null)
                    snsDao.saveRelations(owner.activity.contact.id + "", cur_relations, 0);
                contactDao1.updateRegisteredStatus(info);
                contactDao2.updateRegStatus(owner.activity.contact.id + "", info);
                //sns list info
                List<RelationInfo> relations = new ArrayList<>();
                // Relations are read again after each save, so this list holds every relation
                // stored for the contact so far, not only this record's.
                List<RelationInfo> rows = snsDao.getRelationsByMobile(owner.activity.contact.id + "");
                // one relation per sns, preferring the one bound to the user
                Map<Integer, RelationInfo> tempRelations = new HashMap<>();
                // Keeps one row per sns_id. The first row seen stays unless a later row has
                // is_binding_self 1 and the kept one does not. Example: rows (sns 1, bind 0), (sns
                // 1, bind 1), (sns 2, bind 0) leave sns 1 mapped to the second row and sns 2 to
                // the third.
                for (RelationInfo row : rows)
                {
                    if (tempRelations.containsKey(row.sns_id))
                    {
                        RelationInfo relationInfo = tempRelations.get(row.sns_id);
                        if (relationInfo.is_binding_self != 1)
                        {
                            if (row.is_binding_self == 1)
                                tempRelations.put(row.sns_id, row);
                        }
                    } else
                        tempRelations.put(row.sns_id, row);
                }
                // The output order follows HashMap key iteration, not row order.
                for (int key : tempRelations.keySet())
                    relations.add(tempRelations.get(key));
                // An empty list leaves the stored sns list info and the in-memory contact
                // untouched.
                if (relations.size() > 0)
                {
                    String snsListInfo = new com.google.gson.Gson().toJson(relations);
                    contactDao2.updateSnsListInfo(owner.activity.contact.id + "", snsListInfo);
                    owner.activity.contact.setSnsList(snsListInfo);
                }
                // prefer the info bound to the user, then a registered one
                if (tempContacts.containsKey(owner.activity.contact.id))
                {
                    ContactToSnsFriendResponseData.BaseInfo tempContact = tempContacts.get(owner.activity.contact.id);
                    // The key is always the one contact id, so the map holds a single record.
                    // Example: records A (reg 0, bound 0), B (reg 1, bound 0), C (reg 1, bound 1)
                    // keep A, then B because it is registered, then C because it is bound.
                    if (tempContact.is_binding_sns_self != 1 && info.is_binding_sns_self == 1)
                    {
                        tempContacts.put(owner.activity.contact.id, info);
                    } else if (tempContact.is_reg != 1 && info.is_reg == 1)
                    {
                        tempContacts.put(owner.activity.contact.id, info);
                    }
                } else
                    tempContacts.put(owner.activity.contact.id, info);
            }
            // If base_info_list is empty nothing is put in the map, so info here is null.
            ContactToSnsFriendResponseData.BaseInfo info = tempContacts.get(owner.activity.contact.id);
            CommunityHelper.getDatabaseHelper().getContactDao().updateBaseInfo(owner.activity.contact.id + "", info);
            owner.activity.contact.update(tempContacts.get(owner.activity.contact.id));
            String settingResponse = CommunityHelper.getPreferences().configJson;
            // The stored configJson is parsed on every success; the avatar is set only when
            // kAutoSyncASvatar is 1.
            ConfigSetting configSetting = new com.google.gson.Gson().fromJson(settingResponse, new ConfigSettingTypeToken2(this).getType());
            if (configSetting.kAutoSyncASvatar == 1)
            {
                ContactsUtils.setAvatarInBackground(owner.activity.getContentResolver(), owner.activity.contact.avatar_img_url, owner.activity.contact.id);
            }
            // Preferences record the bound SNS user by s_id and sns_id, first its display name and
            // then that it was added.
            CommunityHelper.getPreferences().saveSnsUserName(owner.activity.contact.s_id, owner.activity.contact.sns_id, owner.activity.contact.getName());

            CommunityHelper.getPreferences().markSnsUserAdded(owner.activity.contact.s_id, owner.activity.contact.sns_id);

            Intent intent = new Intent();
            // The updated contact goes back under the "data" extra; finish() closes the list so
            // the caller receives it.
            intent.putExtra("data", owner.activity.contact);
            owner.activity.setResult(Activity.RESULT_OK, intent);
            owner.activity.finish();
        } else
        {
            // A reply that parses but is not successful takes the same path as a transport failure
            // and shows error_remark.
            onFailure(result.error_remark);
        }
    }

    @Override
    public void onFailure(String errmsg)
    {
        Toast.makeText(owner.activity, errmsg, Toast.LENGTH_LONG).show();
    }
}
