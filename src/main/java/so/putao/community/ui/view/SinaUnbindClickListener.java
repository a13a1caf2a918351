/*
 * On click, resets the panel's links at once, then 200 ms later lets SinaUnbindHandler relabel the
 * panel and load friends for type code 1.
 */
package so.putao.community.ui.view;

import android.view.View;
import android.widget.TextView;

import com.obvezo.core.widget.ArrowPopupWindow;

class SinaUnbindClickListener implements View.OnClickListener {
    final RelatedNotifyView panel;
    final ArrowPopupWindow popup;
    final TextView label;

    SinaUnbindClickListener(RelatedNotifyView relatedNotifyView, ArrowPopupWindow dropDownPopup, TextView textView) {
        this.panel = relatedNotifyView;
        this.popup = dropDownPopup;
        this.label = textView;
    }

    @Override
    public void onClick(View v) {
        panel.resetLinks();
        // Each click builds a new Handler on the clicking thread's looper, so every click
        // schedules its own delayed run.
        new SinaUnbindHandler(this).sendEmptyMessageDelayed(0, 200);
    }
}
