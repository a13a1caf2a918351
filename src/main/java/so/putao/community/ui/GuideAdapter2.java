/*
 * List adapter that shows one guide image per entry of activity.guiImages and reuses inflated rows
 * through GuideViewHolder2. Only the last row shows the bottom layout. The first nonzero row
 * height it sees is saved into activity.visibleCount.
 */
package so.putao.community.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import so.putao.community.R;

class GuideAdapter2 extends BaseAdapter {
    final AboutPutaoActivity activity;

    GuideAdapter2(AboutPutaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.guiImages.length;
    }

    @Override
    public Object getItem(int position) {
        // Items carry no data object and no id, so rows are identified only by their position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        GuideViewHolder2 holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.welcome_usergui_item, null);
            holder = new GuideViewHolder2(this);
            holder.image = (ImageView) convertView.findViewById(R.id.user_gui_img);
            holder.fansCheck = (CheckBox) convertView.findViewById(R.id.guide_fans);
            holder.shareCheck = (CheckBox) convertView.findViewById(R.id.guide_share);
            holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.gui_bottom);
            convertView.setTag(holder);
        } else {
            holder = (GuideViewHolder2) convertView.getTag();
        }

        // Both sections are hidden on every bind because a recycled row may still show the bottom
        // layout from an earlier position.
        convertView.findViewById(R.id.showGroup).setVisibility(View.GONE);
        holder.bottomLayout.setVisibility(View.GONE);

        holder.image.setImageResource(activity.guiImages[position]);

        // With three images, only position 2 gets the bottom layout.
        if (position == activity.guiImages.length - 1) {
            holder.bottomLayout.setVisibility(View.VISIBLE);
        }

        // A newly inflated row has not been laid out and reports height 0, so visibleCount is
        // filled in only when a row that has been measured is bound again.
        if (activity.visibleCount == 0 && convertView.getHeight() != 0) {
            activity.visibleCount = convertView.getHeight();
        }
        return convertView;
    }
}
