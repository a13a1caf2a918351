/*
 * Handles a tap on the comment control of a Renren status. When the host page is a StatusTabView
 * or WeiboListFragment, it first copies the status position into that page. It then starts
 * RenrenCommentActivity for a result, passing the whole status, the uid, the content id and the
 * owner id.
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
 * Opens RenrenCommentActivity for this status, using the uid supplied when the listener was
 * created.
 */
class RenrenCommentClickListener implements View.OnClickListener {
    final Status status;
    /**
     * The page that hosts the list. Only its runtime type decides which position field is written.
     */
    final BasePage abstractView;
    final Context mContext;
    final String uid;


    /**
     * Only references are stored here. Every value sent in the intent is read when the click
     * happens.
     */
    RenrenCommentClickListener(Status status, BasePage abstractView, Context context, String uid) {
        this.status = status;
        this.abstractView = abstractView;
        this.mContext = context;
        this.uid = uid;
    }


    /**
     * Stores the status position on the host page before launching. Hosts of any other type are
     * left alone.
     */
    public void onClick(View v) {
        if (this.abstractView instanceof StatusTabView) {
            ((StatusTabView) this.abstractView).selectedPosition = this.status.position;
        } else if (this.abstractView instanceof WeiboListFragment) {
            ((WeiboListFragment) this.abstractView).currentPosition = this.status.position;
        }

        // The extras match the share listeners' extras, but the target here is the comment screen.
        Intent intent = new Intent(this.mContext, RenrenCommentActivity.class);
        // putExtra has overloads only for basic types, Parcelable and Serializable, so Status must
        // be Parcelable or Serializable for this line to compile.
        intent.putExtra("feed", this.status);
        intent.putExtra("uid", this.uid);
        intent.putExtra(StatusTabView.EXTRA_CONTENT_ID, this.status.getContentId());
        // Launched for a result with request code 11111, which requires the context to be an
        // Activity.
        intent.putExtra(StatusTabView.EXTRA_OWNER_ID, this.status.getOwnerId(this.uid));
        ((Activity) this.mContext).startActivityForResult(intent, 11111);

    }
}
