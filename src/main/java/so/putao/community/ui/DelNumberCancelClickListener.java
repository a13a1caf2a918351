/*
 * On click, sets RESULT_CANCELED and goes to showNewSnsDialog without sending any request. This is
 * the same next step DelNumberCallback takes after a removal.
 */
package so.putao.community.ui;

import android.app.Activity;
import android.view.View;

class DelNumberCancelClickListener implements View.OnClickListener {

    final DelNumberActivity activity;

    DelNumberCancelClickListener(DelNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.showNewSnsDialog();
    }
}
