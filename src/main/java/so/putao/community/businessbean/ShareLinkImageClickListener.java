/*
 * Handles a tap on the image of a shared link. It builds the same LinkViewActivity intent as
 * ShareLinkClickListener: the url from attachment 0 and the title from the status.
 */
package so.putao.community.businessbean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import so.putao.community.ui.LinkViewActivity;

/**
 * Opens the first attachment's href in LinkViewActivity, with the status title as the page title.
 */
class ShareLinkImageClickListener implements View.OnClickListener {
    final Status status;
    final Context mContext;


    ShareLinkImageClickListener(Status status, Context context) {
        this.status = status;
        this.mContext = context;
    }


    /**
     * This throws if the attachment list is empty or if the stored context is not an Activity.
     */
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(mContext, LinkViewActivity.class);
        // Only the first attachment is read, so later attachments never affect the url.
        intent.putExtra("url", this.status.attachment.get(0).href);
        intent.putExtra("title", this.status.title);
        ((Activity)this.mContext).startActivity(intent);

    }
}
