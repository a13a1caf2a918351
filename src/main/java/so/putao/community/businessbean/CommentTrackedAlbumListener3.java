/*
 * Reports a comment-tap analytics event, stores the tapped item's position on its page, and then
 * launches RenrenCommentActivity for the status with request code 11111, adding the album flag
 * when more than one attachment is present.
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

class CommentTrackedAlbumListener3 implements View.OnClickListener {
    final Status status;
    final Context context;
    final BasePage abstractView;
    final String uid;

    CommentTrackedAlbumListener3(Status status, Context context, BasePage abstractView, String uid) {
        this.status = status;
        this.context = context;
        this.abstractView = abstractView;
        this.uid = uid;
    }

    @Override
    public void onClick(View v) {
        // Sent ahead of everything else, so even a click whose launch fails is still counted.
        com.analytics.agent.EventAgent.onEvent(context, "v_1_8_1_CommentRenren_Wall");
        // The position goes into whichever field the page type has; pages of other types and null
        // are passed over.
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
        // Example: two attachments add the flag as true, one attachment adds nothing.
        if (status.attachment.size() > 1) {
            intent.putExtra("commentablum", true);
        }
        ((Activity) context).startActivityForResult(intent,
                11111);
    }
}
