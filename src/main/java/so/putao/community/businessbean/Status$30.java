/*
 * Launches the share screen for a tapped status. Before building the Intent, it copies the
 * status's position onto the hosting page. RenrenShareActivity is then started for a result with
 * the status, the uid, the content id and the owner id (looked up with the uid).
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

class Status$30 implements View.OnClickListener {
    final Status status;
    final BasePage abstractView;
    final Context mContext;
    final String uid;


    Status$30(Status status, BasePage abstractView, Context context, String uid) {
        this.status = status;
        this.abstractView = abstractView;
        this.mContext = context;
        this.uid = uid;
    }


    public void onClick(View v) {
        // Only these two page types receive the position; any other page skips this step and the
        // launch still happens.
        if (this.abstractView instanceof StatusTabView) {
            ((StatusTabView) this.abstractView).selectedPosition = this.status.position;
        } else if (this.abstractView instanceof WeiboListFragment) {
            ((WeiboListFragment) this.abstractView).currentPosition = this.status.position;
        }

        // mContext has to be an Activity because of the cast in the launch call; the result comes
        // back with request code 11111.
        Intent intent = new Intent(this.mContext, RenrenShareActivity.class);
        intent.putExtra("feed", this.status);
        intent.putExtra("uid", this.uid);
        intent.putExtra(StatusTabView.EXTRA_CONTENT_ID, this.status.getContentId());
        intent.putExtra(StatusTabView.EXTRA_OWNER_ID, this.status.getOwnerId(this.uid));
        ((Activity) this.mContext).startActivityForResult(intent, 11111);

    }
}
