/*
 * Click handler for one number in the picker popup. It writes that number into the invite dialog's
 * selector, which InviteConfirmListener reads later, and closes the popup.
 */
package so.putao.community.adapter;

import android.view.View;

import com.obvezo.core.widget.ArrowPopupWindow;

class MobileItemClickListener implements View.OnClickListener {

    final MobileSpinnerClickListener parent;

    final String mobile;

    final ArrowPopupWindow popup;

    MobileItemClickListener(MobileSpinnerClickListener parent, String mobile, ArrowPopupWindow popup) {
        this.parent = parent;
        this.mobile = mobile;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        parent.spinnerView.setText(mobile);
        popup.dismiss();
    }
}
