/*
 * Dialog button handler that sends the unlink request for one relation on CardSns. It builds a
 * ContactToSnsFriendRemoveRequestData from the contact id, the stored position and a list of the
 * contact's mobile numbers, then posts it with an activity dialog. SnsUnlinkCallback receives the
 * reply and reads the checkbox and contactId back from this listener.
 */
package so.putao.community.ui;

import android.content.DialogInterface;
import android.widget.CheckBox;

import java.util.ArrayList;

import so.putao.community.CommunityHelper;
import so.putao.community.http.bean.ContactToSnsFriendRemoveRequestData;
import so.putao.community.http.bean.RelationInfo;

class SnsUnlinkClickListener implements DialogInterface.OnClickListener {
     final CardSns sns;
     final int position;
     final String contactId;
     final CheckBox checkBox;

     SnsUnlinkClickListener(final CardSns sns, final int position, final String contactId,
                            final CheckBox checkBox) {
         this.sns = sns;
         this.position = position;
         this.contactId = contactId;
         this.checkBox = checkBox;
     }

     @Override
     public void onClick(DialogInterface dialogInterface, int arg) {

         final RelationInfo info = sns.snsRelations.get(position);

         // The values of the mobiles map are copied into a new ArrayList, so the request holds its
         // own list.
         final ContactToSnsFriendRemoveRequestData data = new ContactToSnsFriendRemoveRequestData(contactId, position,
                 new ArrayList<>(sns.contact.mobiles.values()));

         final SnsUnlinkCallback callback = new SnsUnlinkCallback(this, data);

         CommunityHelper.postWithActivityDialog(sns, null, data.getData(), callback);
     }


}
