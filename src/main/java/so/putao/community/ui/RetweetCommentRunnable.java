/*
 * Posts a reply to one comment in the background and hands the result back to the detail screen.
 * It picks the feed id, prefixes the reply with a fixed text and the replied-to name, and sends
 * it. On success it stores the new comment's fields on the activity before posting
 * CommentAddedRunnable; otherwise it posts CommentFailedRunnable.
 */
package so.putao.community.ui;

import com.obvezo.core.sns.business.ErrorMsgHolder;
import com.obvezo.core.sns.business.RenrenBusiness;

import java.util.Date;

import so.putao.community.CommunityHelper;

class RetweetCommentRunnable implements Runnable {
    final RetweetDialogConfirmListener confirm;
    final String content;

    RetweetCommentRunnable(RetweetDialogConfirmListener s, String content) {
        confirm = s;
        this.content = content;
    }

    @Override
	public void run() {
		 String sourceId;
		 // Type 31 feeds are addressed by their content id; all other types use source_id as text.
		 if (confirm.listener.activity.status.feed_type == 31) {
			 sourceId = this.confirm.listener.activity.status.getContentId();
			 this.confirm.listener.activity.status.getOwnerId(this.confirm.listener.activity.uid);
		 } else {
			 sourceId = confirm.listener.activity.status.source_id + "";
		 }

		 // position is the raw list position, so headers are subtracted here to find the comment;
		 // e.g. position 3 with one header is index 2.
		 int index = this.confirm.position - this.confirm.listener.activity.listView.getHeaderViewsCount();
		 // The reply reads as a fixed prefix, the replied-to name, a colon and the typed text.
		 String reply = "\u56de\u590d" + this.confirm.listener.activity.commentAdapter.getComment(index).getName() + ":" + this.content;
		 boolean success = RenrenBusiness.getInstance().commentsAll(confirm.listener.activity.status.feed_type, sourceId, this.confirm.listener.activity.uid, reply, "", "", new ErrorMsgHolder());
		 if (success) {
			 // These fields must be set before the runnable is posted, because
			 // CommentAddedRunnable reads them on the UI thread.
			 this.confirm.listener.activity.commentAdded = true;
			 this.confirm.listener.activity.replyHeadUrl = CommunityHelper.getPreferences().renrenAvatar;
			 this.confirm.listener.activity.replyName = CommunityHelper.getPreferences().renrenName;
			 this.confirm.listener.activity.commentContent = reply;
			 this.confirm.listener.activity.replyTime = com.obvezo.core.util.DateUtil.formatDateTime(new Date().getTime());
			 this.confirm.listener.activity.commentUid = Long.parseLong(CommunityHelper.getPreferences().renrenUid);
			 this.confirm.listener.activity.runOnUiThread(new CommentAddedRunnable(this));
		 } else {
			 this.confirm.listener.activity.runOnUiThread(new CommentFailedRunnable(this));
		 }
	}
}
