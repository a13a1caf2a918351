/*
 * Handles a tap on a Renren status's album comment control. It writes the status position into the
 * host page, then starts RenrenCommentActivity for a result. The extras are the same as
 * RenrenCommentClickListener's, plus the commentablum flag for statuses with two or more
 * attachments.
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

/**
 * Opens RenrenCommentActivity with the uid supplied at construction, and also flags
 * multi-attachment statuses.
 */
class RenrenAlbumCommentClickListener implements View.OnClickListener {
    final Status status;
    final BasePage abstractView;
    final Context mContext;
    /**
     * Sent as the uid extra and also passed to getOwnerId, so it decides the owner id extra.
     */
    final String uid;


    /**
     * Nothing is checked here, so a null status or context fails only when the view is tapped.
     */
    RenrenAlbumCommentClickListener(Status status, BasePage abstractView, Context context, String uid) {
        this.status = status;
        this.abstractView = abstractView;
        this.mContext = context;
        this.uid = uid;
    }


    /**
     * Saves the tapped position on StatusTabView or WeiboListFragment hosts before launching. Any
     * other host is untouched.
     */
    public void onClick(View v) {
        if (this.abstractView instanceof StatusTabView) {
            ((StatusTabView) this.abstractView).selectedPosition = this.status.position;
        } else if (this.abstractView instanceof WeiboListFragment) {
            ((WeiboListFragment) this.abstractView).currentPosition = this.status.position;
        }

        Intent intent = new Intent(this.mContext, RenrenCommentActivity.class);
        intent.putExtra("feed", this.status);
        intent.putExtra("uid", this.uid);
        // The ids are read from the status when the tap happens, not when the listener is built.
        intent.putExtra(StatusTabView.EXTRA_CONTENT_ID, this.status.getContentId());
        intent.putExtra(StatusTabView.EXTRA_OWNER_ID, this.status.getOwnerId(this.uid));
        // commentablum is added only when there are more than one attachment. A null attachment
        // list throws here.
        if (this.status.attachment.size() > 1) {
            // One attachment or none leaves the extra absent. For example, size 1 gives no flag
            // and size 3 gives true.
            intent.putExtra("commentablum", true);
        }
        ((Activity) this.mContext).startActivityForResult(intent, 11111);

    }
}
