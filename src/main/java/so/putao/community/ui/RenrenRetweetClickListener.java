/*
 * After calling com.d.a.a.a with a fixed label, opens the share screen for the feed on the detail
 * screen. It passes the feed, the user id, and the content and owner ids. It waits for a result
 * under request code 11111, which differs from the 1 used when opening the picture and comment
 * screens.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.view.View;

import so.putao.community.ui.view.StatusTabView;

class RenrenRetweetClickListener implements View.OnClickListener {
    final RenrenDetailActivity activity;

    RenrenRetweetClickListener(RenrenDetailActivity s) {
        activity = s;
    }

    @Override
    public void onClick(View v) {
        com.d.a.a.a(this.activity, "v_1_8_1_RetweetRenren_Detail");
        Intent intent = new Intent(
                this.activity, RenrenShareActivity.class);
        intent.putExtra("feed", this.activity.status);
        intent.putExtra("uid", this.activity.uid);
        intent.putExtra(StatusTabView.EXTRA_CONTENT_ID,
                this.activity.status.getContentId());
        intent.putExtra(StatusTabView.EXTRA_OWNER_ID,
                this.activity.status.getOwnerId(this.activity.uid));
        this.activity.startActivityForResult(intent, 11111);
    }
}
