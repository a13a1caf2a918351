/*
 * Handles a tap on a feed item's comment control by recording the item's list position on the
 * hosting page and then opening RenrenCommentActivity for that status, with request code 11111 so
 * the hosting Activity gets the result back.
 */
package so.putao.community.businessbean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvezo.core.widget.BasePage;

import so.putao.community.ui.RenrenCommentActivity;
import so.putao.community.ui.view.StatusTabView;
import so.putao.community.ui.view.WeiboListFragment;

class CommentAlbumListener implements View.OnClickListener {
    final Status status;
    final BasePage abstractView;
    final Context context;
    final String uid;

    CommentAlbumListener(Status status, BasePage abstractView, Context context, String uid) {
        this.status = status;
        this.abstractView = abstractView;
        this.context = context;
        this.uid = uid;
    }

    @Override
    public void onClick(View v) {
        // Only StatusTabView and WeiboListFragment receive the position, each in its own field;
        // any other BasePage, or null, is skipped because instanceof is false for both.
        if (abstractView instanceof StatusTabView) {
            ((StatusTabView) abstractView).selectedPosition = status.position;
        } else if (abstractView instanceof WeiboListFragment) {
            ((WeiboListFragment) abstractView).currentPosition = status.position;
        }

        Intent intent = new Intent(context,
                RenrenCommentActivity.class);
        intent.putExtra("feed", status);
        intent.putExtra("uid", uid);
        intent.putExtra(StatusTabView.EXTRA_CONTENT_ID, status.getContentId());
        intent.putExtra(StatusTabView.EXTRA_OWNER_ID, status.getOwnerId(uid));
        // Added only for two or more attachments, e.g. size 2 adds true while size 1 or 0 leaves
        // the extra absent rather than false; attachment must not be null.
        if (status.attachment.size() > 1) {
            intent.putExtra("commentablum", true);
        }
        ((Activity) context).startActivityForResult(intent,
                11111);
    }
}
