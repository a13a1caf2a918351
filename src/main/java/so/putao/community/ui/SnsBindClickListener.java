/*
 * When the user picks an SNS user in the list dialog, it builds a bind request from that user's
 * s_id and sns_id plus every phone number of the activity's contact. The request is posted behind
 * a progress dialog, and SnsBindCallback handles the reply.
 */
package so.putao.community.ui;

import android.content.DialogInterface;

import java.util.ArrayList;

import so.putao.community.CommunityHelper;
import so.putao.community.businessbean.SnsUser;
import so.putao.community.http.bean.ContactToSnsFriendRequestData;

class SnsBindClickListener implements DialogInterface.OnClickListener
{
    final SnsListActivity activity;
    final SnsUser         user;

    SnsBindClickListener(SnsListActivity activity, SnsUser user)
    {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(DialogInterface dialog, int item)
    {
        // mobiles is a map; its values are copied into a new ArrayList to form the number list of
        // the request.
        ContactToSnsFriendRequestData requestData = new ContactToSnsFriendRequestData(user.s_id, user.sns_id,
                new ArrayList(activity.contact.mobiles.values()));
        // The same requestData goes to the callback so the reply is parsed by the object that made
        // the request.
        CommunityHelper.postWithActivityDialog(activity, null, requestData.getData(), new SnsBindCallback(this, requestData));
    }
}
