/*
 * Runs on the UI thread after both reply calls succeed and shows a long success toast on the
 * adapter's activity.
 */
package so.putao.community.adapter;

import android.widget.Toast;

class ReplySuccessToast implements Runnable {

	final ReplySendTask task;

	ReplySuccessToast(ReplySendTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		Toast.makeText(task.parent.parent.parent.parent.activity, "回复成功", Toast.LENGTH_LONG).show();
	}
}
