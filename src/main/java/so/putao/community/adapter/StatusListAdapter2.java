/*
 * Feeds a list of statuses where the tab type decides which bind prompt appears. With no statuses
 * it still reports one placeholder row, which offers to bind the tab's account or hides itself
 * when that account is bound. Otherwise each Status builds its own view. The bind listeners
 * created here set tabType and refresh feedView after a successful bind.
 */
package so.putao.community.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.UserSession;
import so.putao.community.businessbean.Status;
import so.putao.community.ui.view.StatusTabView;

public class StatusListAdapter2 extends BaseAdapter {

    Activity activity;

    StatusTabView feedView;

    private List<Status> statuses;

    /**
     * These three values are passed to createView only for statuses whose sns_id is 3.
     */
    private String snsToken = "";

    private String snsSecret = "";

    private String snsUserId = "";

    /**
     * Picks the placeholder branch in getView: 0 checks for any account, 1 Sina, 2 Tencent and 3
     * Renren. setStatuses, appendStatuses and the bind runnables overwrite it.
     */
    int tabType = 0;

    public StatusListAdapter2(Activity activity, StatusTabView feedView, int tabType) {
        this.activity = activity;
        this.feedView = feedView;
        this.tabType = tabType;
    }

    public Status getStatus(int position) {
        // Returns null for a null or empty list or for a position past the end, instead of
        // throwing.
        return statuses == null || statuses.size() == 0 ? null : (position < statuses.size() ? statuses.get(position) : null);
    }

    /**
     * Drops the whole list, so getCount falls back to the single placeholder row.
     */
    public void clearStatuses(List<Status> newFeeds) {
        statuses = null;
        notifyDataSetChanged();
    }

    public void setStatuses(List<Status> newFeeds, int tabType) {
        this.tabType = tabType;
        this.statuses = newFeeds;
        notifyDataSetChanged();
    }

    public void appendStatuses(List<Status> newFeeds, int tabType) {
        this.tabType = tabType;
        // Appending to a null list adds nothing; only tabType changes and the list view is
        // notified.
        if (statuses != null && newFeeds != null) {
            statuses.addAll(newFeeds);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Never returns 0: a null or empty list gives 1, so the placeholder row can be drawn.
        return statuses == null || statuses.size() == 0 ? 1 : statuses.size();
    }

    @Override
    public Object getItem(int position) {
        return getStatus(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps feed_type to a view type: 20 to 1, 21 to 2, 30 to 3, 32 to 4, 50 to 5 and 51 to 6.
        // Any other value, and the placeholder, map to 0, and getViewTypeCount's 7 covers types 0
        // to 6.
        int result = 0;
        if (statuses != null && statuses.size() != 0) {
            Status status = getStatus(position);
            switch (status.feed_type) {
                case 20:
                    result = 1;
                    break;
                case 21:
                    result = 2;
                    break;
                case 30:
                    result = 3;
                    break;
                case 32:
                    result = 4;
                    break;
                case 50:
                    result = 5;
                    break;
                case 51:
                    result = 6;
                    break;
            }
        }
        return result;
    }

    @Override
    public int getViewTypeCount() {
        return 7;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // The placeholder is inflated fresh on each call and ignores convertView.
        if ((statuses == null || statuses.size() == 0) && position == 0) {
            LayoutInflater inflater = activity.getLayoutInflater();
            view = inflater.inflate(R.layout.weibo_tobind, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.tobindSnsIcon);
            TextView tip = (TextView) view.findViewById(R.id.bindTips);
            UserSession session = CommunityHelper.getPreferences();
            switch (tabType) {
                case 0:
                    // For tab 0, the icon leads to account settings when nothing is bound. If any
                    // account is bound, the placeholder is hidden instead.
                    if (!session.isAnyBound()) {
                        imageView.setImageResource(R.drawable.icon_unbind);
                        imageView.setOnClickListener(new OpenAccountSettingListener(this));
                    }
                    if (session.isAnyBound()) {
                        view.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    // Tabs 1 to 3 each check their own account and attach the matching bind
                    // listener, or hide the placeholder once that account is bound.
                    if (!session.isSinaBound()) {
                        imageView.setImageResource(R.drawable.icon_s_60);
                        imageView.setOnClickListener(new BindSinaClickListener(this));
                    } else {
                        view.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    if (!session.isTencentBound()) {
                        imageView.setImageResource(R.drawable.icon_t_60);
                        imageView.setOnClickListener(new BindQqClickListener(this));
                    } else {
                        view.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    if (!session.isRenrenBound()) {
                        imageView.setImageResource(R.drawable.icon_r_60);
                        imageView.setOnClickListener(new BindRenrenClickListener(this, session));
                    } else {
                        view.setVisibility(View.GONE);
                    }
                    break;
            }
        } else {
            Status status = getStatus(position);
            // Statuses with sns_id 3 also get the feed view and the three stored account values.
            // Other statuses get only the activity and the recycled view.
            if (status.sns_id == 3) {
                view = status.createView(feedView, position, activity, convertView, snsToken, snsSecret, snsUserId);
            } else {
                view = status.createView(activity, convertView);
            }
        }
        return view;
    }
}
