/*
 * Handles a tap on a status's own picture by starting ShowImageActivity with its medium and
 * original picture urls. RetweetImageClickListener does the same for the retweeted status.
 */
package so.putao.community.businessbean;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import so.putao.community.ui.ShowImageActivity;

/**
 * Opens ShowImageActivity with both picture fields of this status, passed as-is and without null
 * checks.
 */
class StatusImageClickListener implements View.OnClickListener {
    final Status status;
    final Context mContext;


    StatusImageClickListener(Status status, Context context) {
        this.status = status;
        this.mContext = context;
    }


    /**
     * No result is requested, and the stored context starts the activity directly.
     */
    public void onClick(View v) {
        Intent intent = new Intent(mContext, ShowImageActivity.class);
        intent.putExtra("bmiddle_pic", this.status.bmiddle_pic);
        intent.putExtra("original_pic", this.status.original_pic);
        mContext.startActivity(intent);

    }
}
