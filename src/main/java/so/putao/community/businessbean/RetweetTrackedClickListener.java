/*
 * Logs a share-tap analytics event, records the item's list position on the hosting page, and
 * opens RenrenShareActivity for the status with its user, content and owner ids, expecting a
 * result under request code 11111.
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

class RetweetTrackedClickListener implements View.OnClickListener {
    final Status status;
    final Context context;
    final BasePage abstractView;
    final String uid;

    RetweetTrackedClickListener(Status status, Context context, BasePage abstractView, String uid) {
        this.status = status;
        this.context = context;
        this.abstractView = abstractView;
        this.uid = uid;
    }

    @Override
    public void onClick(View v) {
        // Logged before the cast and launch, so the event is counted even if either of them
        // throws.
        com.analytics.agent.EventAgent.onEvent(context, "v_1_8_1_RetweetRenren_Wall");
        // StatusTabView gets selectedPosition and WeiboListFragment gets currentPosition; a page
        // of any other type, or null, is left untouched.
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
