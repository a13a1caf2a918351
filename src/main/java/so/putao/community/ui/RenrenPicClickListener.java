/*
 * Opens the picture detail screen for the second attachment of the current feed, passing the user
 * id and the feed under request code 1. The feed needs at least two attachments or get(1) throws.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.view.View;

class RenrenPicClickListener implements View.OnClickListener {
    final RenrenDetailActivity activity;

    RenrenPicClickListener(RenrenDetailActivity s) {
        activity = s;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, RenrenPicItemDetailActivity.class);
        intent.putExtra("uid", this.activity.uid);
        intent.putExtra("feed", this.activity.status);
        intent.putExtra("original_pic", this.activity.status.attachment.get(1).getSrc());
        this.activity.startActivityForResult(intent, 1);
    }
}
