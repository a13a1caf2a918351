/*
 * On action_update_sync_tip, moves PutaoService's message 4 to one hour from now.
 */
package so.putao.community.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

class SyncTipReceiver extends BroadcastReceiver {
	final PutaoService service;

	SyncTipReceiver(PutaoService service) {
		super();
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (("action_update_sync_tip").equals(action)) {
			Handler handler = service.handler;
			if (handler != null) {
				// Pending message 4 entries are removed first, so repeated broadcasts restart the
				// hour instead of stacking. A second broadcast 30 minutes after the first leaves a
				// single message, due 90 minutes after the first.
				handler.removeMessages(4);
				handler.sendEmptyMessageDelayed(4, 1000 * 60 * 60);
			}
		}
	}
}
