/*
 * Opens RenrenPicItemDetailActivity for the status's first attachment and waits for a result with
 * request code 1. It passes the uid, the status and that attachment's source URL, and needs at
 * least one attachment.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.view.View;

class OpenPicDetailListener implements View.OnClickListener {
    final RenrenDetailActivity activity;

    OpenPicDetailListener(RenrenDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RenrenPicItemDetailActivity.class);
        intent.putExtra("uid", activity.uid);
        intent.putExtra("feed", activity.status);
        intent.putExtra("original_pic",
                activity.status.attachment.get(0).getSrc());
        activity.startActivityForResult(intent, 1);
    }
}
