/*
 * Opens the first attachment of a feed. A video goes to the system viewer by its link; anything
 * else goes to the picture detail screen, which is started for a result.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obvezo.core.sns.datamodel.RenrenFeedAttachment;

import java.util.List;

class RenrenAttachmentClickListener implements View.OnClickListener {
    final RenrenDetailActivity activity;
    final List attachments;

    RenrenAttachmentClickListener(RenrenDetailActivity s, List list) {
        this.activity = s;
        this.attachments = list;
    }

    @Override
    public void onClick(View v) {
        // Only the first element decides the type, and the list must hold at least one attachment
        // or get(0) throws.
        if ("video".equals(((RenrenFeedAttachment) this.attachments.get(0)).getMedia_type())) {
            Intent intent = new Intent("android.intent.action.VIEW");
            // The href is handed through ACTION_VIEW to any app that can view it.
            intent.setData(Uri.parse(((RenrenFeedAttachment) this.attachments.get(0)).getHref()));
            this.activity.startActivity(intent);
            return;
        }
        Intent intent = new Intent(this.activity, RenrenPicItemDetailActivity.class);
        intent.putExtra("uid", this.activity.uid);
        intent.putExtra("feed", this.activity.status);
        // The picture screen receives the user id, the whole feed and the first attachment's
        // source; request code 1 routes its result back to this screen.
        intent.putExtra("original_pic", ((RenrenFeedAttachment) this.attachments.get(0)).getSrc());
        this.activity.startActivityForResult(intent, 1);
    }
}
