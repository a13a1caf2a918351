/*
 * On click, calls com.d.a.a.a with an event label, then asks the PostStatusActivity to show its
 * add-photo dialog.
 */
package so.putao.community.ui;

import android.view.View;

class AddImageClickListener implements View.OnClickListener {
    final PostStatusActivity activity;

    AddImageClickListener(PostStatusActivity postStatusActivity) {
        activity = postStatusActivity;
    }

    @Override
    public void onClick(View v) {
        com.d.a.a.a(activity, "1_10_5_SendNewWebioAddImg");
        activity.showAddPhotoDialog();
    }
}
