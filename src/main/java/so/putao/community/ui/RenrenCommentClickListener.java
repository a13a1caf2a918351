/*
 * After calling com.d.a.a.a with a fixed label, opens the comment screen for the feed shown on the
 * detail screen. It passes the feed, the user id, and the content and owner ids, and waits for a
 * result under request code 1.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.view.View;

import so.putao.community.ui.view.StatusTabView;

class RenrenCommentClickListener implements View.OnClickListener {
    final RenrenDetailActivity activity;

    RenrenCommentClickListener(RenrenDetailActivity s) {
        activity = s;
    }

    @Override
    public void onClick(View v) {
        com.d.a.a.a(this.activity, "v_1_8_1_CommentRenren_Wall");
        Intent intent = new Intent(this.activity, RenrenCommentActivity.class);
        intent.putExtra("feed", this.activity.status);
        intent.putExtra("uid", this.activity.uid);
        intent.putExtra(StatusTabView.EXTRA_CONTENT_ID, this.activity.status.getContentId());
        intent.putExtra(StatusTabView.EXTRA_OWNER_ID, this.activity.status.getOwnerId(this.activity.uid));
        // With two or more attachments the commentablum flag is added; with zero or one it is left
        // out, and attachment must not be null here.
        if (activity.status.attachment.size() > 1) {
            intent.putExtra("commentablum", true);
        }
        this.activity.startActivityForResult(intent, 1);
    }
}
