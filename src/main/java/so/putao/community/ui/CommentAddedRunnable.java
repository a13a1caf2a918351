/*
 * Runs on the UI thread after a reply was posted. It builds a RenrenComment from the reply fields
 * that the background runnable stored on the detail activity and appends it to the list. It
 * reaches those fields through the retweet, confirm and listener chain, so they must be set before
 * it is posted.
 */
package so.putao.community.ui;

import android.widget.Toast;

import com.obvezo.core.sns.datamodel.RenrenComment;

import so.putao.community.R;

class CommentAddedRunnable implements Runnable {
    final RetweetCommentRunnable retweet;

    CommentAddedRunnable(RetweetCommentRunnable s) {
        retweet = s;
    }

    @Override
	public void run() {
		RenrenComment comment = new RenrenComment();
		comment.setHeadurl(this.retweet.confirm.listener.activity.replyHeadUrl);
		comment.setName(this.retweet.confirm.listener.activity.replyName);
		comment.setText(this.retweet.confirm.listener.activity.commentContent);
		comment.setTime(this.retweet.confirm.listener.activity.replyTime);
		comment.setUid(this.retweet.confirm.listener.activity.commentUid);
		
		// An empty adapter means the no-comment header is still shown, so it is removed before the
		// first comment is added.
		if (this.retweet.confirm.listener.activity.commentAdapter.getCount() == 0) {
			this.retweet.confirm.listener.activity.listView.removeHeaderView(this.retweet.confirm.listener.activity.noCommentView);
		}
		this.retweet.confirm.listener.activity.commentAdapter.addComment(comment);
		this.retweet.confirm.listener.activity.commentTotal++;
		// The counter text is rebuilt from commentTotal after the increment, e.g. 4 becomes "5".
		this.retweet.confirm.listener.activity.commentCount.setText(this.retweet.confirm.listener.activity.commentTotal+"");
		 // A failure while dismissing the dialog is swallowed so the success toast still appears.
		 try {
			 this.retweet.confirm.listener.activity.loadingDialog.dismiss();
		 } catch (Exception e) {
			 
		 }
		 Toast.makeText(this.retweet.confirm.listener.activity, R.string.comment_success, Toast.LENGTH_LONG).show();
	}
}
