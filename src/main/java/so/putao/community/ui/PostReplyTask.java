/*
 * Background job started by ReplyConfirmListener. It sends the reply through the auth provider for
 * the activity's SNS type, then resets paging to 1, fetches the comment line again and posts
 * ReplySuccessTask with it to the UI thread. Any exception from either the reply or the reload
 * posts ReplyFailedTask instead. As a result, a reply that was sent but whose reload failed is
 * still reported as failed.
 */
package so.putao.community.ui;

import so.putao.community.CommunityHelper;
import so.putao.community.businessbean.SnsCommentLine;

class PostReplyTask implements Runnable {
    final ReplyConfirmListener parent;

    final String content;

    final String idstr;

    PostReplyTask(final ReplyConfirmListener that, final String newContent,
                  final String newId) {
        parent = that;
        content = newContent;
        idstr = newId;
    }

    @Override
    public void run() {
        try {
            CommunityHelper
                    .getPreferences()
                    .getAuthProvider(parent.parent.activity.snsType)
                    .reply(
                            content,
                            parent.parent.activity.status.id,
                            idstr);
            // Paging is reset before the fetch, so the reloaded line counts as page 1.
            parent.parent.activity.page = 1;
            final SnsCommentLine cl = CommunityHelper
                    .getPreferences()
                    .getAuthProvider(parent.parent.activity.snsType)
                    .getCommentLine(
                            parent.parent.activity.status.idstr, true);
            parent.parent.activity
                    .runOnUiThread(new ReplySuccessTask(this, cl));
        } catch (final Exception e) {
            parent.parent.activity.runOnUiThread(new ReplyFailedTask(this));
        }
    }
}
