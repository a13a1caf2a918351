/*
 * Broadcast receiver that ignores every intent; it only keeps a reference to its PutaoService.
 */
package so.putao.community.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class EmptyReceiver extends BroadcastReceiver {
    final PutaoService service;

    EmptyReceiver(PutaoService putaoService) {
        this.service = putaoService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
