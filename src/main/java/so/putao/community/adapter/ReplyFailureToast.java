/*
 * Runs on the UI thread after a reply send fails and shows a long failure toast on the adapter's
 * activity.
 */
package so.putao.community.adapter;

import android.widget.Toast;

class ReplyFailureToast implements Runnable {

	final ReplySendTask task;

	ReplyFailureToast(ReplySendTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		Toast.makeText(task.parent.parent.parent.parent.activity, "回复失败", Toast.LENGTH_LONG).show();
	}
}
