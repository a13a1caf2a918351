/*
 * Opens the share screen for one status when clicked. It first stores the status's list position
 * on the hosting page, then starts RenrenShareActivity for a result, passing the status, the user
 * id, the content id and the owner id as extras.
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

class Status$29 implements View.OnClickListener {
    final Status status;
    final BasePage abstractView;
    final Context mContext;
    final String uid;


    Status$29(Status status, BasePage abstractView, Context context, String uid) {
        this.status = status;
        this.abstractView = abstractView;
        this.mContext = context;
        this.uid = uid;
    }


    public void onClick(View v) {
        // The position is stored only when the page is a StatusTabView or a WeiboListFragment; for
        // any other BasePage nothing is stored, and the share screen still opens.
        if (this.abstractView instanceof StatusTabView) {
            ((StatusTabView) this.abstractView).selectedPosition = this.status.position;
        } else if (this.abstractView instanceof WeiboListFragment) {
            ((WeiboListFragment) this.abstractView).currentPosition = this.status.position;
        }

        // The launch below casts mContext to Activity, so the context must be an Activity or a
        // ClassCastException is thrown; the result returns to it with request code 11111.
        Intent intent = new Intent(this.mContext, RenrenShareActivity.class);
        intent.putExtra("feed", this.status);
        intent.putExtra("uid", this.uid);
        intent.putExtra(StatusTabView.EXTRA_CONTENT_ID, this.status.getContentId());
        intent.putExtra(StatusTabView.EXTRA_OWNER_ID, this.status.getOwnerId(this.uid));
        ((Activity) this.mContext).startActivityForResult(intent, 11111);

    }
}
