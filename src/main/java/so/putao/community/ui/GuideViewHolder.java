/*
 * Caches a guide row's image, its two check boxes and its bottom bar, so GuideAdapter looks them
 * up once per inflated view.
 */
package so.putao.community.ui;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

class GuideViewHolder {
    final GuideAdapter adapter;
    ImageView icon;
    CheckBox fansCheck;
    CheckBox shareCheck;
    LinearLayout bottomBar;

    GuideViewHolder(GuideAdapter adapter) {
        this.adapter = adapter;
    }
}
