/*
 * Closes ModifyPasswordActivity on click without sending any password change, so whatever was
 * typed is dropped.
 */
package so.putao.community.ui;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
    final ModifyPasswordActivity activity;

    CloseClickListener2(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
