/*
 * Click handler for the guide's fans check box. It flips activity.fansChecked, which GuideAdapter
 * reapplies to recycled rows.
 */
package so.putao.community.ui;

import android.view.View;

class FansCheckListener implements View.OnClickListener {
    final GuideAdapter owner;

    FansCheckListener(GuideAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.fansChecked = !owner.activity.fansChecked;
    }
}
