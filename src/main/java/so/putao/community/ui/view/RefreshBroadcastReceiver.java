/*
 * Broadcast receiver whose only action is to call refreshContacts on the owning FriendsFragment;
 * the context and intent contents are not read.
 */
package so.putao.community.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshBroadcastReceiver extends BroadcastReceiver {
   final FriendsFragment owner;

    RefreshBroadcastReceiver(FriendsFragment friendsfragment) {
        owner = friendsfragment;
    }

    public void onReceive(Context context, Intent intent) {
        // Contacts reload only in contact mode; content mode ignores this.
        if (owner.timelineModel == 0)
            owner.refreshContacts();
    }
}
