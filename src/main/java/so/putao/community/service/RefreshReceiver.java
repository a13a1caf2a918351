/*
 * Restarts the countdown for message 2 on any broadcast. Removing queued copies first keeps only
 * one pending, so a refresh delays the next active-request post by shortIntervalMillis instead of
 * adding a second one.
 */
package so.putao.community.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import so.putao.community.CommunityHelper;

class RefreshReceiver extends BroadcastReceiver {
    final PutaoService service;

    RefreshReceiver(PutaoService putaoService) {
        this.service = putaoService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.service.handler.removeMessages(2);
        this.service.handler.sendEmptyMessageDelayed(2, CommunityHelper.shortIntervalMillis);
    }
}
