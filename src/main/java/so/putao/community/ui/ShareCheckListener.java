/*
 * Click handler for the guide's share check box. It flips activity.shareChecked, which
 * GuideAdapter reapplies to recycled rows.
 */
package so.putao.community.ui;

import android.view.View;

class ShareCheckListener implements View.OnClickListener {
    final GuideAdapter owner;

    ShareCheckListener(GuideAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.shareChecked = !owner.activity.shareChecked;
    }
}
