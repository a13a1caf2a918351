/*
 * Applies a number chosen in the popup: the spinner shows that number, and the popup is dismissed.
 * Dismissing triggers PopupDismissListener.
 */
package so.putao.community.adapter;

import android.view.View;

import com.obvezo.core.widget.ArrowPopupWindow;

class PopupItemListener implements View.OnClickListener {
    final MobileSpinnerListener parent;
    final String mobile;
    final ArrowPopupWindow popup;

    PopupItemListener(MobileSpinnerListener parent, String mobile, ArrowPopupWindow popup) {
        this.parent = parent;
        this.mobile = mobile;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        parent.spinner.setText(mobile);
        popup.dismiss();
    }
}
