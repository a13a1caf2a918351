/*
 * Shows a NativeContact's feed of Status items, and each Status builds its own row. When there are
 * no statuses, one placeholder row asks the user to link the social network chosen by bindType.
 * setStatuses, refreshStatuses and appendStatuses replace or extend the list, then notify the
 * list. The placeholder's icon gets a Sina, Tencent or Renren bind listener, which later reaches
 * back into this adapter's activity, contact and fragment. uid, token and tokenSecret are passed
 * only to statuses with sns_id 3.
 */
package so.putao.community.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.UserSession;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.businessbean.Status;
import so.putao.community.http.bean.RelationInfo;
import so.putao.community.ui.view.WeiboListFragment;

public class FeedAdapter extends BaseAdapter {
    Activity activity;
    WeiboListFragment fragment;
    private List<Status> statuses;
    private String uid = "";
    private String token = "";
    private String tokenSecret = "";
    NativeContact contact;
    /**
     * Selects the placeholder: 0 follows the contact's own linked state, and 1, 2 or 3 choose the
     * Sina, Tencent or Renren prompt in getView.
     */
    private int bindType = 0;

    public FeedAdapter(Activity activity, WeiboListFragment fragment, NativeContact contact,int bindType) {
        this.activity = activity;
        this.fragment = fragment;
        this.contact = contact;
        this.bindType = bindType;
    }

    public Status getStatus(int pos) {
        // Returns null for a null or empty list or an index past the end, for example position 0
        // of the placeholder row.
        if (statuses == null || statuses.size() == 0 || pos >= statuses.size()) {
            return null;
        }

        return statuses.get(pos);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setStatuses(List<Status> statuses) {
        // Keeps the current bindType and only swaps the list.
        refreshStatuses(statuses, bindType);
    }

    public void refreshStatuses(List<Status> statuses,int bindType) {
        this.bindType = bindType;
        this.statuses = statuses;
        this.notifyDataSetChanged();
    }

    public void appendStatuses(List<Status> statuses,int bindType) {
        this.bindType = bindType;
        // Creates the list on first use so appending works before any set. The list passed in must
        // be non-null for addAll.
        if (this.statuses == null) {
            this.statuses = new ArrayList<Status>();
        }
        this.statuses.addAll(statuses);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reports 1 for a null or empty list so the placeholder row has a slot.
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
        // The placeholder uses type 0, which it shares with statuses whose feed_type is not mapped
        // below.
        if (statuses == null || statuses.size() == 0) {
            return 0;
        }


        // Maps feed_type 20, 21, 30, 32, 50 and 51 to view types 1 to 6. getViewTypeCount must
        // cover 0 to 6, or a recycled view could be handed to a row of a different type.
        switch (getStatus(position).feed_type) {
            case 20:
                return 1;
            case 21:
                return 2;
            case 30:
                return 3;
            case 32:
                return 4;
            case 50:
                return 5;
            case 51:
                return 6;
            default:
                return 0;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 7;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // With no statuses, the single row asks the user to link a social account
        if ((statuses == null || statuses.size() == 0) && position == 0) {
            // Hides the fragment's footer while only the placeholder is shown.
            fragment.footerView.setVisibility(View.GONE);

            String snslist = contact.sns_list;
            com.google.gson.Gson gson = new com.google.gson.Gson();
            List<RelationInfo> infos = gson.fromJson(snslist, new RelationListTypeToken2(this).getType());
            // Indexes the contact's relations by sns_id so cases 1 to 3 can test whether that
            // network is already linked. A duplicate sns_id keeps the last entry.
            Map<Integer,RelationInfo> relations = new HashMap<Integer, RelationInfo>();
            if (infos != null && infos.size() > 0) {
                for (RelationInfo info : infos) {
                    relations.put(info.sns_id, info);
                }
            }

            View v = activity.getLayoutInflater().inflate(R.layout.weibo_tobind, null);
            ImageView snsIconView = (ImageView) v.findViewById(R.id.tobindSnsIcon);
            TextView bindTips = (TextView) v.findViewById(R.id.bindTips);
            bindTips.setText(R.string.weibo_linked_tips);

            final UserSession account = CommunityHelper.getPreferences();
            // For bindType 0, a linked contact hides the row, and an unlinked one hides the icon
            // and shows a fixed prompt. For 1 to 3, the row is hidden once a relation with that
            // sns_id exists. Any other value keeps the default tips and an icon with no listener.
            switch (bindType) {
                case 0:
                    if (!contact.isLinked()) {
                        snsIconView.setVisibility(View.GONE);
                        bindTips.setText("没有动态，请先关联社交帐号");
                    }

                    if (contact.isLinked())
                        v.setVisibility(View.GONE);
                    break;

                case 1:
                    snsIconView.setImageResource(R.drawable.icon_s_60);
                    snsIconView.setOnClickListener(new SinaBindClickListener(this, account));

                    if (relations.containsKey(1)) {
                        v.setVisibility(View.GONE);
                    }
                    break;

                case 2:
                    snsIconView.setImageResource(R.drawable.icon_t_60);
                    snsIconView.setOnClickListener(new TencentBindClickListener(this, account));

                    if (relations.containsKey(2))
                        v.setVisibility(View.GONE);
                    break;

                case 3:
                    snsIconView.setImageResource(R.drawable.icon_r_60);
                    snsIconView.setOnClickListener(new RenrenBindClickListener(this, account));

                    if (relations.containsKey(3)) {
                        v.setVisibility(View.GONE);
                    }
                    break;
            }

            return v;
        }

        // Statuses with sns_id 3 build their view with the fragment, position and stored
        // credentials. All others need only the activity and convertView.
        final Status status = getStatus(position);
        if (status.sns_id == 3) {
            return status.createView(fragment, position, activity, convertView, uid, token, tokenSecret);
        } else {
            return status.createView(activity, convertView);
        }
    }

}
