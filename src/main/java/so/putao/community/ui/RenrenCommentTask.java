/*
 * Posts a comment off the UI thread and reports the outcome by posting a success or failure
 * runnable to the comment screen. Feed types 30 and 31 comment on the feed by content and owner
 * id. The exception is a feed with several attachments that is commentable, which looks up the
 * first photo and comments on its album instead. Other feed types comment on source_id, with the
 * user id as owner.
 */
package so.putao.community.ui;

import com.obvezo.core.sns.business.ErrorMsgHolder;
import com.obvezo.core.sns.business.RenrenBusiness;
import com.obvezo.core.sns.datamodel.RenrenPhoto;

import java.util.List;

class RenrenCommentTask implements Runnable {
    final RenrenCommentActivity activity;
    final String content;

    RenrenCommentTask(RenrenCommentActivity s, String str) {
        this.activity = s;
        this.content = str;
    }

    public void run() {
        boolean success = false;
        // Feed types 30 and 31 are the only ones addressed by content id and owner id.
        if (this.activity.feedStatus.feed_type == 31
                || this.activity.feedStatus.feed_type == 30) {
            // A null attachment list, zero or one attachment, or commentable being false keeps the
            // plain feed comment.
            if (this.activity.feedStatus.attachment == null
                    || this.activity.feedStatus.attachment.size() <= 1
                    || !this.activity.commentable) {
                success = RenrenBusiness.getInstance().commentsAll(
                        this.activity.feedStatus.feed_type,
                        this.activity.feedStatus.getContentId(),
                        this.activity.feedStatus.getOwnerId(this.activity.userId),
                        this.content, "", "", new ErrorMsgHolder());
            } else {
                // several photos: comment on the album they belong to, else fall back to the feed
                try {
                    // Looks up the first attachment by its media id and owner id, both turned into
                    // strings.
                    Object photo = RenrenBusiness.getInstance().getDetail(this.activity.feedStatus.feed_type, new StringBuilder(String.valueOf(this.activity.feedStatus.attachment.get(0).getMedia_id())).toString(), new StringBuilder(String.valueOf(this.activity.feedStatus.attachment.get(0).getOwner_id())).toString(), new ErrorMsgHolder());
                    // Only a non-empty List result is used; its first element is cast to
                    // RenrenPhoto and supplies the album id and user id.
                    if (photo != null && photo instanceof List && ((List) photo).size() > 0) {
                        success = RenrenBusiness.getInstance().commentsAblum(
                                String.valueOf(((RenrenPhoto) ((List) photo).get(0)).getAid()),
                                String.valueOf(((RenrenPhoto) ((List) photo).get(0)).getUid()),
                                this.content, "", "", new ErrorMsgHolder());
                    } else {
                        success = RenrenBusiness.getInstance().commentsAll(
                                this.activity.feedStatus.feed_type,
                                this.activity.feedStatus.getContentId(),
                                this.activity.feedStatus.getOwnerId(this.activity.userId),
                                this.content, "", "", new ErrorMsgHolder());
                    }
                } catch (Exception e) {
                    // Any exception in the lookup or the album call falls back to a plain feed
                    // comment.
                    success = RenrenBusiness.getInstance().commentsAll(
                            this.activity.feedStatus.feed_type,
                            this.activity.feedStatus.getContentId(),
                            this.activity.feedStatus.getOwnerId(this.activity.userId),
                            this.content, "", "", new ErrorMsgHolder());
                }
            }
        } else {
            // Here the content id is source_id as text and the owner passed is the current user
            // id.
            success = RenrenBusiness.getInstance().commentsAll(
                    this.activity.feedStatus.feed_type,
                    "" + this.activity.feedStatus.source_id,
                    this.activity.userId,
                    this.content, "", "", new ErrorMsgHolder());
        }
        // Both runnables get the same value, so check is true on success and false on failure.
        if (success) {
            this.activity.runOnUiThread(new RenrenCommentSuccessRunnable(
                    this, success));
        } else {
            this.activity.runOnUiThread(new RenrenCommentFailureRunnable(this,
                    success));
        }
    }
}
