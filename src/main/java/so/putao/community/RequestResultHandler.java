/*
 * Receives the request tasks' messages on its Looper's thread and first closes any visible loading
 * dialog. It then sends what 0 to onSuccess and every other code to onFailure, with msg.obj as the
 * String.
 */
package so.putao.community;

import android.os.Handler;
import android.os.Message;

import so.putao.community.widget.LoadingDialog;

/**
* 接口请求结果集处理
*/
final class RequestResultHandler extends Handler {

	final LoadingDialog dialog;
	final ResultCallback callback;

	RequestResultHandler(LoadingDialog dialog, ResultCallback callback) {
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (callback != null) {
			if (msg.what == 0) {
				callback.onSuccess((String) msg.obj);
			} else {
				callback.onFailure((String) msg.obj);
			}
		}
	}
}
