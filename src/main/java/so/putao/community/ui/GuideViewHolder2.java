/*
 * Holds the views found in one guide row so that GuideAdapter2 can rebind a recycled row without
 * looking these views up again.
 */
package so.putao.community.ui;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

class GuideViewHolder2 {
    final GuideAdapter2 adapter;
    ImageView image;
    CheckBox fansCheck;
    CheckBox shareCheck;
    LinearLayout bottomLayout;

    GuideViewHolder2(GuideAdapter2 adapter) {
        this.adapter = adapter;
    }
}
