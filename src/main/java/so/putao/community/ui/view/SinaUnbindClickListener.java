package so.putao.community.ui.view;

import android.view.View;
import android.widget.TextView;

import com.obvezo.core.widget.DropDownPopup;

class SinaUnbindClickListener implements View.OnClickListener {
    final RelatedNotifyView panel;
    final DropDownPopup popup;
    final TextView label;

    SinaUnbindClickListener(RelatedNotifyView relatedNotifyView, DropDownPopup dropDownPopup, TextView textView) {
        this.panel = relatedNotifyView;
        this.popup = dropDownPopup;
        this.label = textView;
    }

    /**
     * The links are reset at once. The rest of the update runs 200 ms later, through a Handler
     * bound to this click's thread.
     */
    @Override
    public void onClick(View v) {
        panel.resetLinks();
        new SinaUnbindHandler(this).sendEmptyMessageDelayed(0, 200);
    }
}
