/*
 * List adapter for the first-run guide in HomeActivity, with one row per entry of guideImages. The
 * bottom bar of two check boxes is visible only on the last row. Check states live in the
 * activity's fansChecked and shareChecked flags: the click listeners toggle them and getView
 * reapplies them. The last row's boxes are stored as contactsCheck and autoLoginCheck, which
 * GuideShareTask reads once startGuideShareTask runs.
 */
package so.putao.community.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import so.putao.community.CommunityHelper;
import so.putao.community.R;

/**
 * 启动界面引导适配器
 */
class GuideAdapter extends BaseAdapter {
    final HomeActivity activity;

    GuideAdapter(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Hands a new GuideShareTask to CommunityHelper.runInBackground. The task reads contactsCheck
     * and autoLoginCheck, so the last row must already have been bound.
     */
    final void startGuideShareTask() {
        CommunityHelper.runInBackground(new GuideShareTask(this));
    }

    @Override
    public int getCount() {
        return activity.guideImages.length;
    }

    @Override
    public Object getItem(int position) {
        // Rows are addressed by position alone; no item object or distinct id is exposed.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GuideViewHolder holder;
        if (convertView == null) {
            // First use of a row: inflate it, cache its views in a holder and attach the toggle
            // listeners once.
            convertView = LayoutInflater.from(activity).inflate(R.layout.welcome_usergui_item, null);
            holder = new GuideViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.user_gui_img);
            holder.fansCheck = (CheckBox) convertView.findViewById(R.id.guide_fans);
            holder.shareCheck = (CheckBox) convertView.findViewById(R.id.guide_share);
            holder.bottomBar = (LinearLayout) convertView.findViewById(R.id.gui_bottom);
            holder.fansCheck.setChecked(activity.fansChecked);
            holder.shareCheck.setChecked(activity.shareChecked);
            holder.fansCheck.setOnClickListener(new FansCheckListener(this));
            holder.shareCheck.setOnClickListener(new ShareCheckListener(this));
            convertView.setTag(holder);
        } else {
            // Recycled rows get their check states reapplied, since a toggle on another row may
            // have changed the activity flags.
            holder = (GuideViewHolder) convertView.getTag();
            holder.fansCheck.setChecked(activity.fansChecked);
            holder.shareCheck.setChecked(activity.shareChecked);
        }

        // Hidden by default, so a view recycled from the last row shows no bottom bar at other
        // positions.
        holder.bottomBar.setVisibility(View.GONE);
        holder.icon.setImageResource(activity.guideImages[position]);
        if (position == activity.guideImages.length - 1) {
            holder.bottomBar.setVisibility(View.VISIBLE);
            // GuideShareTask reads the boxes the user sees on the last page.
            activity.contactsCheck = holder.fansCheck;
            activity.autoLoginCheck = holder.shareCheck;
        }

        // Records the first nonzero row height as screenHeight. Rows not yet laid out report 0 and
        // are skipped.
        if (activity.screenHeight == 0 && convertView.getHeight() != 0) {
            activity.screenHeight = convertView.getHeight();
        }

        return convertView;
    }
}
