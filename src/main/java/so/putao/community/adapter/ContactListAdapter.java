/*
 * Backs an indexed list of either phone contacts (mode 0) or SNS users (any other mode), and marks
 * each row as followed or not by looking up its s_id in AttentionActivity.attentionMap. The two
 * full constructors pass the section labels to the IndexBar and build a SectionIndexHelper from
 * the labels and per-section counts. The SectionIndexer methods delegate to that helper. getCount,
 * getItem and getView all branch on mode, so the list that matches the mode must be the one that
 * is set: the mode-0 constructor leaves snsUsers null, and the other leaves contacts null.
 */
package so.putao.community.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.obvezo.core.widget.IndexBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.businessbean.SnsUser;
import so.putao.community.http.bean.AttentionInfo;
import so.putao.community.http.bean.RelationInfo;
import so.putao.community.ui.AttentionActivity;

public class ContactListAdapter extends BaseAdapter implements SectionIndexer {
    private Activity activity;
    private List<NativeContact> contacts;
    private List<SnsUser> snsUsers;
    private IndexBar indexBar;
    private SectionIndexHelper sectionIndex;
    private LayoutInflater inflater;
    /**
     * Only the constructors set this: 0 reads from contacts, and any other value reads from
     * snsUsers.
     */
    private int mode = 0;

    /**
     * Sets only the inflater, so lists, activity and section helper stay null: getCount is 0, and
     * getSections and getSectionCount cannot be used.
     */
    public ContactListAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
    }

    /**
     * indexes and counts are read in parallel, so counts[i] is the row count of section
     * indexes[i]. indexBar must be non-null because setIndexes is called on it at once.
     */
    public ContactListAdapter(Activity activity, List<NativeContact> contacts, IndexBar indexBar, int[] counts, String[] indexes) {
        inflater = LayoutInflater.from(activity);
        this.contacts = contacts;
        this.activity = activity;
        this.indexBar = indexBar;
        this.indexBar.setIndexes(indexes);
        sectionIndex = new SectionIndexHelper(indexes, counts);
        mode = 0;
    }

    public ContactListAdapter(Activity activity, List<SnsUser> snsUsers, IndexBar indexBar, int[] counts, String[] indexes, int mode) {
        inflater = LayoutInflater.from(activity);
        this.snsUsers = snsUsers;
        this.activity = activity;
        this.indexBar = indexBar;
        this.indexBar.setIndexes(indexes);
        sectionIndex = new SectionIndexHelper(indexes, counts);
        this.mode = mode;
    }

    @Override
    public int getCount() {
        // A null list gives 0 rather than an exception, so the one-argument constructor yields an
        // empty list.
        if (mode == 0) {
            return contacts != null ? contacts.size() : 0;
        } else {
            return snsUsers != null ? snsUsers.size() : 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (mode == 0) {
            // Unlike getCount, this has no null check, so it relies on the list for the current
            // mode being set.
            return contacts.get(position);
        } else {
            return snsUsers.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getPositionForSection(int section) {
        // Returns 0 when the one-argument constructor left the helper unset. getSections and
        // getSectionCount have no such check.
        return sectionIndex == null ? 0 : sectionIndex.getPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return sectionIndex == null ? 0 : sectionIndex.getSectionForPosition(position);
    }

    public int getSectionCount(int index) {
        return sectionIndex.getSectionCount(index);
    }

    @Override
    public Object[] getSections() {
        return sectionIndex.getSections();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and builds a new AttentionHolder. With a null parent,
        // layout params from the ListView are not applied to the root.
        convertView = inflater.inflate(R.layout.addfocuson_data_item, null);
        AttentionHolder attentionholder = new AttentionHolder(this, convertView);
        if (mode == 0) {
            NativeContact item = contacts.get(position);
            Map<String, String> mobilesTmp = item.mobiles;
            attentionholder.title.setText(item.name);

            String avatar_img_url = item.avatar_img_url;
            CommunityHelper.getInstance().getImageLoader().displayImage(avatar_img_url, attentionholder.avatar, activity.getResources()
                    .getDrawable(R.drawable.icon_photo_mi_circle),
                    activity.getResources().getDrawable(R.drawable.icon_photo_mi_circle));

            // Collects the map's values (not its keys). The same list becomes mobile_summarys of
            // every AttentionInfo built below.
            List<String> mobiles = new ArrayList<String>();
            for (String mobile : mobilesTmp.keySet()) {
                mobiles.add(mobilesTmp.get(mobile));
            }

            String snslist = item.sns_list;
            com.google.gson.Gson gson = new com.google.gson.Gson();
            // sns_list is read as a JSON array of RelationInfo, and RelationListTypeToken3
            // supplies the List<RelationInfo> type. The loop below iterates the result directly.
            List<RelationInfo> infos = gson.fromJson(snslist, new RelationListTypeToken3(
                    this).getType());

            ArrayList<AttentionInfo> attentionInfo = new ArrayList<AttentionInfo>();

            // Becomes 1 once any relation's s_id is found in attentionMap, then stays 1. For
            // example, with relations s_id 5 and 9 where only 9 is mapped, the row still counts as
            // followed.
            int flag = 0;

            for (RelationInfo info : infos) {
                AttentionInfo attentionInfoItem = new AttentionInfo();
                attentionInfoItem.s_id = info.s_id;
                attentionInfoItem.sns_id = info.sns_id;
                attentionInfoItem.avatar_url = info.avatar_img_url;
                attentionInfoItem.sns_name = info.sns_name;
                attentionInfoItem.mobile_summarys = mobiles;

                // Only the relation whose sns_id equals the contact's own sns_id gets the latest
                // post text and time.
                if (attentionInfoItem.sns_id == item.sns_id) {
                    // new_weibo_time is turned into a string and parsed as 14 digits: year, month,
                    // day, hour, minute, second. The result is stored as epoch milliseconds. If
                    // parsing fails, new_status_time and content stay unset for that item.
                    SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
                    try {
                        Date date = sf.parse(item.new_weibo_time + "");
                        attentionInfoItem.new_status_time = date.getTime();
                        attentionInfoItem.content = item.new_weibo;
                    } catch (Exception e) {

                    }
                }

                attentionInfo.add(attentionInfoItem);
                if (flag == 0) {
                    AttentionInfo attentioninfo = AttentionActivity.attentionMap.get(info.s_id);
                    if (attentioninfo != null) {
                        flag = 1;
                    }
                }
                if (flag == 1) {
                    AttentionInfo attentioninfo = AttentionActivity.attentionMap.get(info.s_id);
                    if (attentioninfo != null && attentioninfo.s_id == attentionInfoItem.s_id) {
                    }
                }
            }

            // A followed row shows the star icon and the cancel button. Any other row shows only
            // the add button.
            if (flag == 1) {
                attentionholder.startIcon.setVisibility(View.VISIBLE);
                attentionholder.addButton.setVisibility(View.GONE);
                attentionholder.cancelButton.setVisibility(View.VISIBLE);
            } else {
                attentionholder.startIcon.setVisibility(View.GONE);
                attentionholder.addButton.setVisibility(View.VISIBLE);
                attentionholder.cancelButton.setVisibility(View.GONE);
            }
        } else {
            // SNS mode reads one user per row and decides follow state from that user alone.
            SnsUser user = snsUsers.get(position);

            List<AttentionInfo> list = new ArrayList<AttentionInfo>();
            AttentionInfo info = new AttentionInfo();
            info.s_id = user.s_id;
            info.sns_id = user.sns_id;
            info.avatar_url = user.profile_image_url;
            info.sns_name = user.getName();
            list.add(info);

            attentionholder.title.setText(user.getName());

            // sns_id 3 avatars load through displayImage with a 79x79 hint; other networks pass the
            // icon_photo_mi_circle drawable.
            if (user.sns_id == 3) {
                CommunityHelper.getInstance().getImageLoader().displayImage(
                        user.profile_image_url, attentionholder.avatar, 79, 79);
            } else {
                CommunityHelper.getInstance().getImageLoader().displayImage(user.profile_image_url,
                        attentionholder.avatar,
                        activity.getResources().getDrawable(R.drawable.icon_photo_mi_circle),
                        activity.getResources().getDrawable(R.drawable.icon_photo_mi_circle));
            }

            // Follow state is a single lookup of the user's s_id; a null result means not
            // followed.
            AttentionInfo attentioninfo = AttentionActivity.attentionMap.get(user.s_id);
            boolean flag;
            flag = (attentioninfo != null);

            if (flag) {
                attentionholder.startIcon.setVisibility(View.VISIBLE);
                attentionholder.addButton.setVisibility(View.GONE);
                attentionholder.cancelButton.setVisibility(View.VISIBLE);
            } else {
                attentionholder.startIcon.setVisibility(View.GONE);
                attentionholder.addButton.setVisibility(View.VISIBLE);
                attentionholder.cancelButton.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
}
