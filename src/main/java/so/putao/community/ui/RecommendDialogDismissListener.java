/*
 * Button handler that only closes the dialog it was given and leaves the recommend list unchanged.
 */
package so.putao.community.ui;

import android.app.Dialog;
import android.view.View;

class RecommendDialogDismissListener implements View.OnClickListener {
    final RecommendActivity activity;
    final Dialog dialog;

    RecommendDialogDismissListener(RecommendActivity s, Dialog obj) {
        this.activity = s;
        dialog = obj;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
