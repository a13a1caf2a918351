/*
 * Shows the arrow popup on click. setupSnsTitle later replaces it on the title with
 * DismissPopupListener, which does the same.
 */
package so.putao.community.ui.view;

import android.view.View;

class TitleDismissListener implements View.OnClickListener {

    final com.obvezo.core.widget.ArrowPopupWindow popup;
    final RelatedNotifyView owner;

    TitleDismissListener(RelatedNotifyView owner, com.obvezo.core.widget.ArrowPopupWindow popup)
    {
        this.owner = owner;
        this.popup = popup;
    }    
    
    @Override
    public void onClick(View view)
    {
        popup.show();
    }
}
