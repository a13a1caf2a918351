/*
 * Shows the original image when tapped, but only while the activity holds a bitmap; with none, the
 * tap does nothing.
 */
package so.putao.community.ui;

import android.view.View;

class ClearImageClickListener2 implements View.OnClickListener {
    final PostStatusActivity activity;

    ClearImageClickListener2(PostStatusActivity postStatusActivity) {
        this.activity = postStatusActivity;
    }

    @Override
    public void onClick(View v) {
        if(activity.bitmap != null) {
            activity.showOriginalImage();
        }
    }
}
