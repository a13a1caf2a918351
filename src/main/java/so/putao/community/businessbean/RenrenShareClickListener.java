/*
 * Handles a tap on the share control of a Renren status. It saves the tapped position into a
 * StatusTabView or WeiboListFragment host, then starts RenrenShareActivity for a result with the
 * status, uid, content id and owner id. Only the target activity differs from the Renren comment
 * listener.
 */
package so.putao.community.businessbean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvezo.core.widget.BasePage;

import so.putao.community.ui.RenrenShareActivity;
import so.putao.community.ui.view.StatusTabView;
import so.putao.community.ui.view.WeiboListFragment;

/**
 * Opens RenrenShareActivity for this status, passing the uid it was built with.
 */
class RenrenShareClickListener implements View.OnClickListener {
    final Status status;
    final BasePage abstractView;
    final Context mContext;
    /**
     * Copied unchanged into the uid extra and passed to getOwnerId.
     */
    final String uid;


    RenrenShareClickListener(Status status, BasePage abstractView, Context context, String uid) {
        this.status = status;
        this.abstractView = abstractView;
        this.mContext = context;
        this.uid = uid;
    }


    /**
     * The tapped position is saved on the host page first. Only StatusTabView and
     * WeiboListFragment hosts receive it.
     */
    public void onClick(View v) {
        if (this.abstractView instanceof StatusTabView) {
            ((StatusTabView) this.abstractView).selectedPosition = this.status.position;
        } else if (this.abstractView instanceof WeiboListFragment) {
            ((WeiboListFragment) this.abstractView).currentPosition = this.status.position;
        }

        // The content id and owner id are taken from the status. The owner id depends on the uid
        // this listener was given.
        Intent intent = new Intent(this.mContext, RenrenShareActivity.class);
        // The whole status goes in as the feed extra, so the share screen gets every field and not
        // just the ids added below.
        intent.putExtra("feed", this.status);
        intent.putExtra("uid", this.uid);
        intent.putExtra(StatusTabView.EXTRA_CONTENT_ID, this.status.getContentId());
        // Started for a result with request code 11111, so the context must be an Activity.
        intent.putExtra(StatusTabView.EXTRA_OWNER_ID, this.status.getOwnerId(this.uid));
        ((Activity) this.mContext).startActivityForResult(intent, 11111);

    }
}
