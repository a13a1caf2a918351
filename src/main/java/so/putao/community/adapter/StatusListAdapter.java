/*
 * Adapts a list of Status objects to a ListView, and each Status builds its own row through
 * createLineModelView. Two FrameLayout params are prepared once, one top-aligned and one
 * bottom-aligned with a 53 dp bottom margin, and are passed into every row. positionVisited
 * records the positions already shown; a recorded position gets no grow animation, and none plays
 * while FriendsFragment.isLoading is true.
 */
package so.putao.community.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.businessbean.Status;
import so.putao.community.ui.view.FriendsFragment;

@SuppressWarnings("UnusedDeclaration")
public class StatusListAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private Activity activity;

    private List<Status> statuses;
    FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    FrameLayout.LayoutParams topParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

    public Map<Integer, Integer> positionVisited = new HashMap<>();

    public StatusListAdapter(Activity activity, List<Status> statuses) {
        super();
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.statuses = statuses;
        bottomParams.gravity = Gravity.BOTTOM;
        bottomParams.bottomMargin = CommunityHelper.dpToPx(this.activity, 53.0F);
        bottomParams.rightMargin = 10;
        topParams.gravity = Gravity.TOP;
        topParams.rightMargin = 10;
        positionVisited = new HashMap<>();
    }

    public Status getStatus(int position) {
        // Returns null past the end; a negative position or a null list throws instead. getView
        // passes the result straight to createLineModelView, so it relies on positions below
        // getCount.
        if (position < statuses.size())
            return statuses.get(position);
        return null;
    }

    public void setStatuses(List<Status> statuses) {
        this.statuses = statuses;
        // positionVisited is kept, so positions already seen with the old list stay marked and do
        // not animate again.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows.
        return statuses != null && statuses.size() > 0 ? statuses.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getStatus(position);
    }

    @Override
    public long getItemId(int position) {
        try {
            return statuses.get(position).id;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Status status = getStatus(position);
        View view = status.createLineModelView(activity, convertView, bottomParams, topParams);

        // The position is recorded even when loading suppressed the animation, so a row first
        // shown during loading never animates later.
        if (!positionVisited.containsKey(position) && !FriendsFragment.isLoading) {
            view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.grow_from_down_to_top));
        }
        positionVisited.put(position, position);

        return view;
    }
}
