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
        // Contacts reload only while page 0 is current; other pages ignore this.
        if (owner.currentPage == 0)
            owner.refreshContacts();
    }
}
