/*
 * Backs a section-indexed list of SnsUser rows, each showing an avatar and a name through a
 * recycled DragItemHolder. setData swaps in the users, pushes the section labels to the IndexBar,
 * rebuilds the SectionIndexHelper from labels and per-section counts, then notifies the list. The
 * two SectionIndexer position methods return 0 until setData has built the helper.
 */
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
 * SNS user list with section indexing; setData must run before getSections or getSectionCount.
 */
public class SnsUserAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Static, so one value is shared by every instance of this adapter.
     */
    public static int selectedIndex = -1;
    private IndexBar indexBar;
    private Context context;
    private List<SnsUser> snsUsers;
    private LayoutInflater inflater;
    private SectionIndexHelper indexer;

    public SnsUserAdapter(Context context, IndexBar indexBar) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.indexBar = indexBar;
    }

    public int getSectionCount(int index) {
        return indexer.getSectionCount(index);
    }


    /**
     * counts[i] is read as the number of users under indexes[i]. The helper derives section
     * positions from those counts, not from the users.
     */
    public void setData(List<SnsUser> users, int[] counts, String[] indexes) {
        snsUsers = users;
        indexBar.setIndexes(indexes);
        indexer = new SectionIndexHelper(indexes, counts);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list and an empty list both count as 0.
        return (null != snsUsers && snsUsers.size() > 0) ? snsUsers.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (null != snsUsers && snsUsers.size() > 0) ? snsUsers.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, or 0 when there is no data.
        return (null != snsUsers && snsUsers.size() > 0) ? position : 0;
    }

    @Override
    public int getPositionForSection(int section) {
        return indexer == null ? 0 : indexer.getPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return indexer == null ? 0 : indexer.getSectionForPosition(position);
    }

    @Override
    public Object[] getSections() {
        return indexer.getSections();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DragItemHolder dih;
        // The first use inflates move_item_sns and tags it with a new holder; recycled views reuse
        // the holder from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.move_item_sns, null);
            dih = new DragItemHolder(this, convertView);
            convertView.setTag(dih);
        } else {
            dih = (DragItemHolder) convertView.getTag();
        }

        // sns_id selects the avatar request: 1 uses the URL as given, 2 adds "/50" to the URL, and
        // 3 asks for 79x79. Any other id skips the avatar, so a recycled row keeps its previous
        // image.
        if (null != snsUsers && snsUsers.size() > 0) {
            if (snsUsers.get(position).sns_id == 1) {
                CommunityHelper.getInstance().getImageLoader().displayImage(snsUsers.get(position).profile_image_url, dih.image,
                        context.getResources().getDrawable(R.drawable.icon_photo_mi_circle),
                        context.getResources().getDrawable(R.drawable.icon_photo_mi_circle));
            } else if (snsUsers.get(position).sns_id == 2) {
                CommunityHelper.getInstance().getImageLoader()
                        .displayImage(snsUsers.get(position).profile_image_url + "/50",
                                dih.image,
                                context.getResources().getDrawable(R.drawable.icon_photo_mi_circle),
                                context.getResources().getDrawable(R.drawable.icon_photo_mi_circle));
            } else if (snsUsers.get(position).sns_id == 3) {
                CommunityHelper.getInstance().getImageLoader().displayImage(snsUsers.get(position).profile_image_url, dih.image, 79, 79);
            }
            dih.text.setText(snsUsers.get(position).getName());
        }

        return convertView;
    }
}
