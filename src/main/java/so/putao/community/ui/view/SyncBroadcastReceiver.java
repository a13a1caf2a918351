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
        // Only contact mode reacts; in content mode the broadcast is dropped, not queued.
        if (owner.timelineModel == 0)
            owner.handler.sendEmptyMessage(1);
    }
}
