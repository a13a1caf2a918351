/*
 * Runs on the UI thread after a reply post fails. It dismisses the picture activity's loading
 * dialog, reached through the task, dialog listener and item listener chain, then shows a failure
 * toast.
 */
package so.putao.community.ui;

import android.widget.Toast;

import so.putao.community.R;

class CommentFailureRunnable implements Runnable {
    final CommentPostTask parent;

    CommentFailureRunnable(CommentPostTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        try {
            parent.parent.parent.activity.loadingDialog.dismiss();
        } catch (Exception e){}

        Toast.makeText(parent.parent.parent.activity, R.string.
                comment_failed, Toast.LENGTH_LONG).
                show();
    }
}
