/*
 * Reacts to any broadcast by posting message 3 to the service handler, which selects linked
 * contacts and starts a ContactSyncTask.
 */
package so.putao.community.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ContactSyncReceiver extends BroadcastReceiver {
    final PutaoService service;

    ContactSyncReceiver(PutaoService putaoService) {
        this.service = putaoService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.service.handler.sendEmptyMessage(3);
    }
}
