/*
 * Click handler that calls showNewSnsDialog on the opinion activity.
 */
package so.putao.community.ui;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final ReplyOpinionActivity activity;

    SubmitClickListener(ReplyOpinionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showNewSnsDialog();
    }
}
