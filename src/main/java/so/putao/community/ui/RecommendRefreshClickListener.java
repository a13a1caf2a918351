/*
 * Click handler that asks the recommend screen to show its delete dialog.
 */
package so.putao.community.ui;

import android.view.View;

class RecommendRefreshClickListener implements View.OnClickListener {
    final RecommendActivity activity;

    RecommendRefreshClickListener(RecommendActivity s) {
        activity = s;
    }

    @Override
    public void onClick(View v) {
        this.activity.showDeleteDialog();
    }
}
