/*
 * Clears the number spinner's checked look when the number popup closes, whether by selection or
 * otherwise.
 */
package so.putao.community.adapter;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final MobileSpinnerListener parent;

    PopupDismissListener(MobileSpinnerListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss() {
        parent.spinner.setChecked(false);
    }
}
