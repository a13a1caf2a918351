/*
 * Posts a reply comment on a background thread, then reports back on the UI thread. On success it
 * first stores the new comment's avatar, name, text, time and uid on the activity, and then posts
 * CommentSuccessRunnable, which reads those fields. On failure it posts CommentFailureRunnable.
 */
package so.putao.community.ui;

import com.obvezo.core.sns.business.ErrorMsgHolder;
import com.obvezo.core.sns.business.RenrenBusiness;
import com.obvezo.core.util.DateUtil;

import java.util.Date;

import so.putao.community.CommunityHelper;

class CommentPostTask implements Runnable {
    final CommentDialogClickListener parent;
    final String content;

    CommentPostTask(CommentDialogClickListener parent, String content) {
        this.parent = parent;
        this.content = content;
    }

    @Override
    public void run() {
        // Prefixes the reply with the name of the commenter being answered, taken from the adapter
        // at the position saved by the dialog listener.
        String pre = "回复" +
                parent.parent.activity.commentAdapter.getComment(parent.position).getName() + ":";
        boolean isSucess = RenrenBusiness.getInstance().commentsAll(
                parent.parent.activity.status.feed_type,
                parent.parent.activity.pictureId,
                parent.parent.activity.ownerId,
                pre+content, "", "", new ErrorMsgHolder());
        if(isSucess) {
            parent.parent.activity.commentAdded = true;
            parent.parent.activity.commentHeadurl = CommunityHelper.
                    getPreferences().renrenAvatar;
            parent.parent.activity.commentName = CommunityHelper.
                    getPreferences().renrenName;
            parent.parent.activity.commentContent = pre+content;
            parent.parent.activity.commentTime = DateUtil.formatDateTime(
                    new Date().getTime());
            // Long.parseLong throws if the stored uid is not numeric, which would end the task
            // before either result runnable is posted.
            parent.parent.activity.commentUid =
                    Long.parseLong(CommunityHelper.
                            getPreferences().renrenUid);
            parent.parent.activity.runOnUiThread(new CommentSuccessRunnable(this));
        } else {
            parent.parent.activity.runOnUiThread(new CommentFailureRunnable(this));
        }
    }
}
