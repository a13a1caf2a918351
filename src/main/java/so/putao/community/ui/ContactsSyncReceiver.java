/*
 * Broadcast receiver for HomeActivity. On the hasUploadContacts action, it refreshes the session
 * in the background only when no locally stored contact is linked yet. Any other action, including
 * a missing one, shows the new-SNS dialog instead.
 */
package so.putao.community.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.businessbean.NativeContact;

class ContactsSyncReceiver extends BroadcastReceiver {
    final HomeActivity activity;

    ContactsSyncReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null && intent.getAction().equals("hasUploadContacts")) {
            List<NativeContact> localContacts = CommunityHelper.getContactStore().getContacts();
            // A null contact list skips the refresh entirely, while an empty list counts as having
            // no linked contact.
            if (localContacts != null) {
                boolean hasLinked = false;
                for (NativeContact contact : localContacts) {
                    if (contact.isLinked()) {
                        hasLinked = true;
                        break;
                    }
                }

                // 没有任何已关联的联系人时才执行
                if (!hasLinked) {
                    // The refresh runs on the helper's executor, not inside onReceive itself.
                    CommunityHelper.getInstance().getExecutor().execute(new ContactsSyncTask(this));
                }
            }
        } else {
            activity.showNewSnsDialog();
        }
    }
}
