/*
 * Handles a tap on a retweeted status's picture by starting ShowImageActivity with the inner
 * status's medium and original picture urls.
 */
package so.putao.community.businessbean;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import so.putao.community.ui.ShowImageActivity;

/**
 * Opens ShowImageActivity for the retweeted status's picture.
 */
class RetweetImageClickListener implements View.OnClickListener {
    final Status status;
    final Context mContext;


    RetweetImageClickListener(Status status, Context context) {
        this.status = status;
        this.mContext = context;
    }


    /**
     * retweeted_status must be non-null, or this throws.
     */
    public void onClick(View v) {
        Intent intent = new Intent(mContext, ShowImageActivity.class);
        // Both urls come from retweeted_status, never from the outer status.
        // StatusImageClickListener handles the outer status's picture.
        intent.putExtra("bmiddle_pic", this.status.retweeted_status.bmiddle_pic);
        intent.putExtra("original_pic", this.status.retweeted_status.original_pic);
        // A plain startActivity, so no result comes back to the caller.
        mContext.startActivity(intent);

    }
}
