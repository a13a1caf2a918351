package so.putao.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.obvezo.core.widget.IndexBar;

import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.businessbean.SnsUser;

/**
 * Backs an indexed list of SnsUser rows together with an IndexBar. setData replaces the users,
 * pushes the section labels to the IndexBar and builds a SectionIndexHelper from those labels and
 * start positions. The SectionIndexer methods and getSectionCount delegate to that helper. getView
 * inflates sns_list_item only when there is no recycled view, keeps a SnsUserHolder in the row's
 * tag, and binds avatar and name for the position.
 */
public class SnsUserAdapter2 extends BaseAdapter implements SectionIndexer {
    private List<SnsUser> users;
    private Context context;
    private LayoutInflater inflater;
    private SectionIndexHelper sectionHelper;

    public SnsUserAdapter2(Context context, IndexBar indexBar) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.indexBar = indexBar;
    }

    /**
     * Set in the constructor; setData calls it, so it must be non-null before data arrives.
     */
    private IndexBar indexBar;

    public SnsUser getUser(int position) {
        return users.get(position);
    }

    public void setData(List<SnsUser> users, int[] sections, String[] strings) {
        this.users = users;
        // The IndexBar gets the same labels as the helper, so its entries line up with the
        // sections.
        indexBar.setIndexes(strings);
        sectionHelper = new SectionIndexHelper(strings, sections);
        notifyDataSetChanged();
    }

    /**
     * Unlike the SectionIndexer methods this has no null check on the helper, so it must only be
     * called after setData.
     */
    public int getSectionCount(int sectionIndex) {
        return sectionHelper.getSectionCount(sectionIndex);
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int i) {
        return getUser(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Before setData has created the helper, both lookups answer 0.
     */
    public int getPositionForSection(int section) {
        return sectionHelper == null ? 0 : sectionHelper.getPositionForSection(section);
    }

    public int getSectionForPosition(int position) {
        return sectionHelper == null ? 0 : sectionHelper.getSectionForPosition(position);
    }

    public Object[] getSections() {
        // Also has no null check on the helper, so it must only be called after setData, like
        // getSectionCount.
        return sectionHelper.getSections();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SnsUserHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sns_list_item, null);
            holder = new SnsUserHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (SnsUserHolder) convertView.getTag();
        }
        // With no data, the new or recycled row is returned without binding.
        if (users != null && users.size() > 0) {
            // sns_id 1 and 3 load profile_image_url as it is and sns_id 2 appends "/50" to it; any
            // other id skips the avatar load.
            if (users.get(position).sns_id == 1) {
                CommunityHelper.getInstance().getImageLoader().displayImage(users.get(position).profile_image_url, holder.avatar, context.getResources().getDrawable(R.drawable.icon_photo_mi), context.getResources().getDrawable(R.drawable.icon_photo_mi));
            } else if (users.get(position).sns_id == 2) {
                CommunityHelper.getInstance().getImageLoader().displayImage(users.get(position).profile_image_url + "/50", holder.avatar, context.getResources().getDrawable(R.drawable.icon_photo_mi), context.getResources().getDrawable(R.drawable.icon_photo_mi));
            } else if (users.get(position).sns_id == 3) {
                CommunityHelper.getInstance().getImageLoader().displayImage(users.get(position).profile_image_url, holder.avatar, context.getResources().getDrawable(R.drawable.icon_photo_mi), context.getResources().getDrawable(R.drawable.icon_photo_mi));
            }
            // The name is set for every user, whatever the sns_id.
            holder.nameView.setText(users.get(position).getName());
        }
        return convertView;
    }
}
