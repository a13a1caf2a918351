package so.putao.community.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SyncBroadcastReceiver extends BroadcastReceiver {
    final FriendsFragment owner;

    SyncBroadcastReceiver(FriendsFragment friendsfragment) {
        owner = friendsfragment;
    }

    public void onReceive(Context context, Intent intent) {
        // Only page 0 reacts; on other pages the broadcast is dropped, not queued.
        if (owner.currentPage == 0)
            owner.handler.sendEmptyMessage(1);
    }
}
