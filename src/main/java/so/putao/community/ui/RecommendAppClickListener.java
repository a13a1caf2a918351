/*
 * Click handler that closes the recommend-app screen through the activity's closeActivity.
 */
package so.putao.community.ui;

import android.view.View;

class RecommendAppClickListener implements View.OnClickListener {
    final RecommendAppActivity activity;

    RecommendAppClickListener(RecommendAppActivity s) {
        activity = s;
    }

    @Override
    public void onClick(View v) {
        activity.closeActivity();
    }
}
