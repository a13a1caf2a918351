/*
 * Whenever it receives a broadcast, it asks the fragment to show its network tips.
 */
package so.putao.community.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

 class HomeReceiver extends BroadcastReceiver {
     final FriendsFragment home;

     HomeReceiver(FriendsFragment home) {
        this.home = home;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        home.showNetworkTips();
    }
}
