/*
 * Positive-button handler of the bind dialog. It looks up the contact at the owner's pending
 * contact index and sends the chosen SNS user's s_id and sns_id with all of that contact's mobile
 * numbers to the server. It passes the reply to BindSyncCallback along with the request and the
 * contact.
 */
package so.putao.community.ui.view;

import android.content.DialogInterface;

import java.util.ArrayList;

import so.putao.community.CommunityHelper;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.businessbean.SnsUser;
import so.putao.community.http.bean.ContactToSnsFriendRequestData;

class BindConfirmListener implements DialogInterface.OnClickListener {

    final SnsUserItemClickListener owner;
    final SnsUser                  user;

    BindConfirmListener(SnsUserItemClickListener ownerArg, SnsUser selectedWeiboArg) {
        this.owner = ownerArg;
        this.user = selectedWeiboArg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NativeContact contact = (NativeContact) owner.owner.contactList.getItemAtPosition(owner.owner.contactLinkIndex);
        // Nothing is sent when either side is missing; for example, a pending index of -1 makes
        // getItemAtPosition return null.
        if (user != null && contact != null) {
            final ContactToSnsFriendRequestData requestData = new ContactToSnsFriendRequestData(user.s_id, user.sns_id, new ArrayList<>(contact.mobiles.values()));
            CommunityHelper.postEntityAsync(requestData.getData(), new BindSyncCallback(this, requestData, contact));
        }
    }
}
