/*
 * Opens the comment screen for a tapped status. It records the status's position on the hosting
 * page first, then starts RenrenCommentActivity for a result, passing the status, the uid, the
 * content id and the owner id obtained through the uid.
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

class Status$32 implements View.OnClickListener {
    final Status status;
    final BasePage abstractView;
    final Context mContext;
    final String uid;


    Status$32(Status status, BasePage abstractView, Context context, String uid) {
        this.status = status;
        this.abstractView = abstractView;
        this.mContext = context;
        this.uid = uid;
    }


    public void onClick(View v) {
        // Either StatusTabView.selectedPosition or WeiboListFragment.currentPosition is set; for
        // other BasePage types no position is kept, but the comment screen still opens.
        if (this.abstractView instanceof StatusTabView) {
            ((StatusTabView) this.abstractView).selectedPosition = this.status.position;
        } else if (this.abstractView instanceof WeiboListFragment) {
            ((WeiboListFragment) this.abstractView).currentPosition = this.status.position;
        }

        // The launch casts mContext to Activity, which throws for any other Context; the comment
        // screen's result returns with request code 11111.
        Intent intent = new Intent(this.mContext, RenrenCommentActivity.class);
        intent.putExtra("feed", this.status);
        intent.putExtra("uid", this.uid);
        intent.putExtra(StatusTabView.EXTRA_CONTENT_ID, this.status.getContentId());
        intent.putExtra(StatusTabView.EXTRA_OWNER_ID, this.status.getOwnerId(this.uid));
        ((Activity) this.mContext).startActivityForResult(intent, 11111);

    }
}
