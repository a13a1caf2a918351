/*
 * UI-thread runnable that PostReplyTask posts when posting or reloading throws. It shows a fixed
 * reply-failed toast on the detail activity.
 */
package so.putao.community.ui;

import android.widget.Toast;

class ReplyFailedTask implements Runnable {
    final PostReplyTask parent;

    ReplyFailedTask(final PostReplyTask that) {
        parent = that;
    }

    @Override
    public void run() {
        Toast.makeText(parent.parent.parent.activity, "回复失败",
                Toast.LENGTH_LONG).show();
    }
}
