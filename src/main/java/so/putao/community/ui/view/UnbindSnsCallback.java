/*
 * Handles the server reply to removing one sns link from the profile's contact. A failure shows
 * the message in a long toast. On success the reply is parsed, and if it reports success, the
 * entry with the reply's sns_id is removed from the contact's sns_list JSON. The new JSON is then
 * stored on the contact, in the contact table and on each native contact keyed by the contact's
 * mobiles, the matching sns row is deleted and the profile list is rebuilt. A reply that parses
 * but reports failure shows its error_remark through onFailure.
 */
package so.putao.community.ui.view;

import android.widget.Toast;

import java.util.List;
import java.util.Map;
import java.util.Set;

import so.putao.community.CommunityHelper;
import so.putao.community.ResultCallback;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.http.bean.ContactToSnsFriendRemoveRequestData;
import so.putao.community.http.bean.ContactToSnsFriendRemoveResponseData;
import so.putao.community.http.bean.RelationInfo;

class UnbindSnsCallback
  implements ResultCallback
{
  final UnbindConfirmListener listener;
  final ContactToSnsFriendRemoveRequestData request;

  UnbindSnsCallback(UnbindConfirmListener paramUnbindConfirmListener, ContactToSnsFriendRemoveRequestData paramContactToSnsFriendRemoveRequestData)
  {
    this.listener = paramUnbindConfirmListener;
    this.request = paramContactToSnsFriendRemoveRequestData;
  }

  @Override
  public void onFailure(String paramString)
  {
    Toast.makeText(this.listener.profileView.getActivity(), paramString, Toast.LENGTH_LONG).show();
  }

  @Override
  public void onSuccess(String paramString)
  {
    com.d.a.a.a(this.listener.profileView.getActivity(), "2_2_3_UnConnectionSnsSuccessEven");
    // The raw reply string is decoded by the request object that produced it.
    ContactToSnsFriendRemoveResponseData localContactToSnsFriendRemoveResponseData = this.request.getObject(paramString);
    if (localContactToSnsFriendRemoveResponseData.isSuccess())
    {
      com.google.gson.Gson localConverter = new com.google.gson.Gson();
      List localList = (List)localConverter.fromJson(this.listener.profileView.contact.sns_list, new SnsListTypeToken(this).getType());
      // This check runs before the removal below, so it applies only when the sns list still holds
      // exactly one entry and the sync box is ticked.
      if ((this.listener.syncBox.isChecked()) && (localList.size() == 1))
        com.zentarel.util.ContactsUtils.clearContact(this.listener.profileView.contact);
      // Drop the unbound sns from the contact's relation list
      for (RelationInfo localRelationInfo : (List<RelationInfo>)localList)
      {
        if (localContactToSnsFriendRemoveResponseData.sns_id == localRelationInfo.sns_id)
        {
          localList.remove(localRelationInfo);
          // Only the first entry with a matching sns_id is removed. The break is needed because
          // continuing a for-each over a list it just changed would throw
          // ConcurrentModificationException.
          break;
        }
      }
      // str is the single serialized form given to the contact object and, further down, to every
      // native contact. The DAO call serializes the same list again.
      String str = localConverter.toJson(localList);
      this.listener.profileView.contact.setSnsList(str);
      CommunityHelper.getDatabaseHelper().getContactDao().updateSnsListInfo("" + this.listener.profileView.contact.id, localConverter.toJson(localList));
      CommunityHelper.getDatabaseHelper().getSnsDao().deleteSns("" + this.listener.profileView.contact.id, localContactToSnsFriendRemoveResponseData.sns_id);
      CommunityHelper.updateLocalContact(this.listener.profileView.contact);
      this.listener.profileView.bindSnsList();
      Map<String, NativeContact> localMap = CommunityHelper.getContactStore().getContactMap();
      Map localMobiles = this.listener.profileView.contact.mobiles;
      // Each value of the contact's mobiles map is used as a key into the contact-store map, so
      // every native contact listed there gets the updated sns JSON.
      for (String str2 : (Set<String>)localMobiles.keySet())
        localMap.get(localMobiles.get(str2)).setSnsList(str);
      return;
    }
    // This is reached only when the reply parsed but isSuccess returned false.
    onFailure(localContactToSnsFriendRemoveResponseData.error_remark);
  }
}
