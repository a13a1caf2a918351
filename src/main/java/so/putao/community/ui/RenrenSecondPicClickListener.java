/*
 * Handles a tap on the second picture slot. If the first attachment is a video, it opens the
 * video's link in the system viewer; otherwise it opens the picture detail screen for the second
 * attachment.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obvezo.core.sns.datamodel.RenrenFeedAttachment;

import java.util.List;

class RenrenSecondPicClickListener implements View.OnClickListener {
    final RenrenDetailActivity activity;
    final List attachments;

    RenrenSecondPicClickListener(RenrenDetailActivity s, List list) {
        activity = s;
        attachments = list;
    }

    @Override
    public void onClick(View v) {
        // Whether to treat the tap as a video is decided by the first attachment alone.
        if ("video".equals(((RenrenFeedAttachment) this.attachments.get(0)).getMedia_type())) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(((RenrenFeedAttachment) this.attachments.get(0)).getHref()));
            this.activity.startActivity(intent);
            return;
        }
        Intent intent = new Intent(this.activity, RenrenPicItemDetailActivity.class);
        intent.putExtra("uid", this.activity.uid);
        intent.putExtra("feed", this.activity.status);
        // Needs at least two attachments, or get(1) throws; request code 1 is the same as the
        // other picture listeners use.
        intent.putExtra("original_pic", ((RenrenFeedAttachment) this.attachments.get(1)).getSrc());
        this.activity.startActivityForResult(intent, 1);
    }
}
