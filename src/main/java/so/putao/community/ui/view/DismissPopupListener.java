/*
 * Click listener that shows the arrow popup it was built with. setupSnsTitle makes it the account
 * title's final click handler.
 */
package so.putao.community.ui.view;

import android.view.View;

class DismissPopupListener implements View.OnClickListener {
    
    final com.obvezo.core.widget.ArrowPopupWindow popup;
    final RelatedNotifyView owner;

    DismissPopupListener(RelatedNotifyView owner, com.obvezo.core.widget.ArrowPopupWindow popup)
    {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public void onClick(View v)
    {
        popup.show();
    }
}
