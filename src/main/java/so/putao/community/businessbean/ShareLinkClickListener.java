/*
 * Handles a tap on a shared link. It opens LinkViewActivity with the first attachment's href as
 * the url and the status title as the title. Only the status and the context are kept, and both
 * values are read when the tap happens.
 */
package so.putao.community.businessbean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import so.putao.community.ui.LinkViewActivity;

/**
 * Opens the first attachment's link in LinkViewActivity, using the status title as the page title.
 */
class ShareLinkClickListener implements View.OnClickListener {
    final Status status;
    final Context mContext;


    ShareLinkClickListener(Status status, Context context) {
        this.status = status;
        this.mContext = context;
    }


    /**
     * The status must have at least one attachment, and the stored context must be an Activity, or
     * this throws.
     */
    public void onClick(View v) {
        Intent intent = new Intent();
        // setClass with the stored context makes an explicit intent, the same as the two-argument
        // Intent constructor.
        intent.setClass(mContext, LinkViewActivity.class);
        // Only index 0 is read, so any further attachments are ignored.
        intent.putExtra("url", this.status.attachment.get(0).href);
        // The title is passed as it is, so a null title gives a null extra.
        intent.putExtra("title", this.status.title);
        ((Activity)this.mContext).startActivity(intent);

    }
}
