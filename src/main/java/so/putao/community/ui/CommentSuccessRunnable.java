/*
 * Runs on the UI thread after a reply posts. It builds a RenrenComment from the fields
 * CommentPostTask stored on the activity and appends it to the list. It then increments the shown
 * comment count, dismisses the loading dialog and shows a success toast.
 */
package so.putao.community.ui;

import android.widget.Toast;

import com.obvezo.core.sns.datamodel.RenrenComment;

import so.putao.community.R;

class CommentSuccessRunnable implements Runnable {
    final CommentPostTask parent;

    CommentSuccessRunnable(CommentPostTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        RenrenComment comment = new RenrenComment();
        comment.setHeadurl(parent.parent.parent.activity.commentHeadurl);
        comment.setName(parent.parent.parent.activity.commentName);
        comment.setText(parent.parent.parent.activity.commentContent);
        comment.setTime(parent.parent.parent.activity.commentTime);
        comment.setUid(parent.parent.parent.activity.commentUid);

        // While there are no comments the list carries the no-comment header, which is removed
        // before the first real comment is added.
        if(parent.parent.parent.activity.commentAdapter.getCount() == 0) {
            parent.parent.parent.activity.commentList.removeHeaderView(parent.parent.parent.activity.
                    noCommentHeaderView);
        }

        parent.parent.parent.activity.commentAdapter.addComment(comment);
        parent.parent.parent.activity.commentCount++;
        parent.parent.parent.activity.commentCountView.setText(
                parent.parent.parent.activity.commentCount + "条评论");

        try {
            parent.parent.parent.activity.loadingDialog.dismiss();
        } catch (Exception e){}

        Toast.makeText(parent.parent.parent.activity, R.string.
                comment_success, Toast.LENGTH_LONG).
                show();
    }
}
