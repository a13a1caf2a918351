/*
 * Confirm button of the delete dialog. It closes the dialog, calls com.d.a.a.a with a fixed label,
 * then has the adapter ignore the checked recommendations.
 */
package so.putao.community.ui;

import android.app.Dialog;
import android.view.View;

class RecommendDeleteConfirmListener implements View.OnClickListener {
    final RecommendActivity activity;
    final Dialog dialog;

    RecommendDeleteConfirmListener(RecommendActivity s, Dialog activity) {
        this.activity = s;
        dialog = activity;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
        com.d.a.a.a(this.activity, "v_1_8_1_DeleteRecommend");
        this.activity.adapter.ignoreChecked();
    }
}
