/*
 * Hides the verification panel on click and returns MainActivity to phone number entry through
 * showPhoneInput.
 */
package so.putao.community.ui;

import android.view.View;

class PanelHideClickListener implements View.OnClickListener {
    final MainActivity activity;

    PanelHideClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.verificationView.setVisibility(View.GONE);
        activity.showPhoneInput();
    }
}
