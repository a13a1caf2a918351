/*
 * Unchecks the number selector whenever the picker popup closes. This undoes the toggle
 * MobileSpinnerClickListener makes when it opens the popup.
 */
package so.putao.community.adapter;

import android.widget.PopupWindow;

class MobilePopupDismissListener implements PopupWindow.OnDismissListener {

    final MobileSpinnerClickListener parent;

    MobilePopupDismissListener(MobileSpinnerClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss() {
        parent.spinnerView.setChecked(false);
    }
}
