/*
 * Handles liste_to broadcasts that drive the call window. A phoneNum extra is trimmed and stored
 * on the service, and the shared window manager and layout params are set up again if a hide has
 * cleared them. A createview or romveview extra equal to ok then queues the show or hide message
 * on the service handler.
 */
package so.putao.community.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import so.putao.community.BaseApplication;

class ListenReceiver extends BroadcastReceiver {
	final PutaoCallService service;

	ListenReceiver(PutaoCallService service) {
		super();
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("liste_to")) {

			if (intent.getStringExtra("phoneNum") != null
					&& !TextUtils.isEmpty(intent.getStringExtra("phoneNum"))) {

				service.phoneNum = intent.getStringExtra("phoneNum");
				int length = service.phoneNum.length();
				if (length == 13 || length == 14) {// 13 或 14 位时截取后 11 位号码
					service.phoneNum = service.phoneNum.substring(length - 11,
							length);
				}

				// This runs on first use and after every hide, because message 22 sets
				// windowManager to null.
				if (PutaoCallService.windowManager == null) {
					PutaoCallService.windowManager = (WindowManager) service
							.getApplicationContext().getSystemService(
									Context.WINDOW_SERVICE);
					PutaoCallService.layoutParams = ((BaseApplication) service
							.getApplicationContext()).getBackupParams();
					// The window is a phone-type overlay that takes no focus and lets touches
					// outside it reach the windows below. LEFT|TOP gravity makes x and y offsets
					// from the top-left corner.
					PutaoCallService.layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
					PutaoCallService.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
					PutaoCallService.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
					PutaoCallService.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
					PutaoCallService.layoutParams.format = PixelFormat.RGBA_8888;
					PutaoCallService.layoutParams.gravity = Gravity.LEFT
							| Gravity.TOP;
				}
			}
			// When one intent carries both extras, show is queued before hide, and they run in
			// that order.
			if (intent.getStringExtra("createview") != null
					&& !TextUtils.isEmpty(intent.getStringExtra("createview"))
					&& intent.getStringExtra("createview").equals("ok")) {
				service.handler.sendEmptyMessage(service.msgShowWindow);
			}

			if (intent.getStringExtra("romveview") != null
					&& !TextUtils.isEmpty(intent.getStringExtra("romveview"))
					&& intent.getStringExtra("romveview").equals("ok")) {
				service.handler.sendEmptyMessage(service.msgHideWindow);
			}
		}
	}
}
