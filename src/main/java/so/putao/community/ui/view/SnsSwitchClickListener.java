/*
 * Click handler for the Renren row of the account popup. It clears link selections and tips at
 * once, then lets SnsSwitchHandler switch the page after 200 ms.
 */
package so.putao.community.ui.view;

import android.view.View;
import android.widget.TextView;

class SnsSwitchClickListener implements View.OnClickListener {

    final com.obvezo.core.widget.ArrowPopupWindow popup;
    /**
     * Holds the page title view that setupSnsTitle passes in, which the handler rewrites.
     */
    final TextView renrenTitle;
    final RelatedNotifyView owner;

    SnsSwitchClickListener(RelatedNotifyView owner, com.obvezo.core.widget.ArrowPopupWindow popup, TextView renrenTitle)
    {
        this.owner = owner;
        this.popup = popup;
        this.renrenTitle = renrenTitle;
    }

    @Override
    public void onClick(View arg0)
    {
        owner.resetLinks();
        new SnsSwitchHandler(this).sendEmptyMessageDelayed(0, 200);
    }
}
