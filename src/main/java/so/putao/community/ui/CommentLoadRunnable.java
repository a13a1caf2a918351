/*
 * Fetches the picture's comments on a background thread and posts them to the UI thread through a
 * CommentApplyRunnable.
 */
package so.putao.community.ui;

import com.obvezo.core.sns.datamodel.RenrenComment;

import java.util.List;

class CommentLoadRunnable implements Runnable {
    final RenrenPicDetailActivity activity;

    CommentLoadRunnable(RenrenPicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<RenrenComment> list = activity.fetchComments();
        activity.runOnUiThread(new CommentApplyRunnable(this, list));
    }
}
