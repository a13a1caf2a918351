/*
 * UI-thread runnable posted by PostReplyTask after a reply and reload succeed. It shows a success
 * toast, then passes the fetched comment line to handleCommentLine.
 */
package so.putao.community.ui;

import android.widget.Toast;

import so.putao.community.businessbean.SnsCommentLine;

class ReplySuccessTask implements Runnable {
    final PostReplyTask parent;

    final SnsCommentLine line;

    ReplySuccessTask(final PostReplyTask that, final SnsCommentLine commentLine) {
        parent = that;
        line = commentLine;
    }

    @Override
    public void run() {
        Toast.makeText(parent.parent.parent.activity, "回复成功",
                Toast.LENGTH_LONG).show();
        parent.parent.parent.activity.handleCommentLine(line);
    }
}
