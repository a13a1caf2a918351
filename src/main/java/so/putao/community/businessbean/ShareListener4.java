/*
 * Reacts to a share tap by recording the status's position on its page and then opening
 * RenrenShareActivity with the status and its user, content and owner ids, for a result under
 * request code 11111.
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

class ShareListener4 implements View.OnClickListener {
    final Status status;
    final BasePage abstractView;
    final Context context;
    final String uid;

    ShareListener4(Status status, BasePage abstractView, Context context, String uid) {
        this.status = status;
        this.abstractView = abstractView;
        this.context = context;
        this.uid = uid;
    }

    @Override
    public void onClick(View v) {
        // Only the two known page types get the position, each in its own field; others and null
        // are passed over.
        if (abstractView instanceof StatusTabView) {
            ((StatusTabView) abstractView).selectedPosition = status.position;
        } else if (abstractView instanceof WeiboListFragment) {
            ((WeiboListFragment) abstractView).currentPosition = status.position;
        }

        Intent intent = new Intent(context,
                RenrenShareActivity.class);
        intent.putExtra("feed", status);
        intent.putExtra("uid", uid);
        intent.putExtra(StatusTabView.EXTRA_CONTENT_ID, status.getContentId());
        intent.putExtra(StatusTabView.EXTRA_OWNER_ID, status.getOwnerId(uid));
        ((Activity) context).startActivityForResult(intent,
                11111);
    }
}
