package so.putao.community.ui.view;

import android.view.View;
import android.widget.TextView;

import com.obvezo.core.widget.DropDownPopup;

class TencentUnbindClickListener implements View.OnClickListener {
    final RelatedNotifyView panel;
    final DropDownPopup popup;
    final TextView label;

    TencentUnbindClickListener(RelatedNotifyView relatedNotifyView, DropDownPopup dropDownPopup, TextView textView) {
        this.panel = relatedNotifyView;
        this.popup = dropDownPopup;
        this.label = textView;
    }

    @Override
    public void onClick(View v) {
        panel.resetLinks();
        new TencentUnbindHandler(this).sendEmptyMessageDelayed(0, 200);
    }
}
