/*
 * Retry click handler that makes the recommend screen rebuild its adapter through resetAdapter.
 */
package so.putao.community.ui;

import android.view.View;

class RecommendRetryClickListener implements View.OnClickListener {
    final RecommendActivity activity;

    RecommendRetryClickListener(RecommendActivity s) {
        activity = s;
    }

    @Override
    public void onClick(View v) {
        this.activity.resetAdapter();
    }
}
