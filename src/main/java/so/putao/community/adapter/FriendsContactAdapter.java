/*
 * Backs the friends ListView with FriendItemHolder rows and drives the side index bar.
 * updateContacts replaces the data: it passes sections and counts to a SectionIndexHelper that
 * answers the SectionIndexer calls, records the first row of each pinyin initial in the static
 * letterPositions, and copies the filtered list for display. When that list is empty, getCount
 * reports one placeholder row unless showNoData is set, and getView draws a loading or no-contacts
 * view chosen by FriendsView.loading.
 */
package so.putao.community.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.obvezo.core.util.Logger;
import com.obvezo.core.util.PinyinUtil;
import com.obvezo.core.widget.IndexBarContacts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import so.putao.community.R;
import so.putao.community.businessbean.FriendsContactHolder;
import so.putao.community.ui.view.FriendsView;

/** An {@link android.widget.Adapter} for rendering an alphabetized list of contacts. */
public class FriendsContactAdapter extends BaseAdapter implements SectionIndexer {

    public static int selectedPosition = -1;
    private boolean showNoData = false;
    IndexBarContacts indexBar;
    private EditText searchInput;
    FriendsView contactsState;
    List<FriendsContactHolder> contacts;
    private List<FriendsContactHolder> filteredContacts;
    private SectionIndexHelper sectionIndexer;
    private LayoutInflater inflater;
    ListView listView;
    /**
     * Static, so it is shared by every instance and replaced on each updateContacts; keys are
     * uppercase initials, values are indexes into the filtered list.
     */
    public static Map<String, Integer> letterPositions;
    Activity activity;
    /**
     * Constructs a new {@code FriendsContactAdapter} for the given {@code activity}.
     */
    public FriendsContactAdapter(final Activity activity, final IndexBarContacts indexBar,
                                 final EditText searchInput, FriendsView contacts, ListView listView) {
        super();
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.indexBar = indexBar;
        this.searchInput = searchInput;
        this.contactsState = contacts;
        this.listView = listView;
    }

    public int getContactCount() {
        // Answers 0 before the first updateContacts.
        return filteredContacts == null ? 0:filteredContacts.size();
    }

    public FriendsContactHolder getContact(int position) {
        // Returns null while the list is null or empty; an out-of-range position in a non-empty
        // list still throws from get.
        if (filteredContacts == null || filteredContacts.size() == 0) {
            return null;
        }
        return filteredContacts.get(position);
    }

    /**
     * Updates the contacts that should be shown in this adapter. This will trigger a change
     * notification to the {@link ListView}.
     */
    public void updateContacts(final List<FriendsContactHolder> contactHolders,final List<FriendsContactHolder> filterContactHolders,
                               final int[] counts,
                               final String[] sections) {
        // Update the index bar.
        indexBar.setIndexes(sections);
        sectionIndexer = new SectionIndexHelper(sections, counts);

        contacts = new ArrayList<>();
        letterPositions = new HashMap<>();
        // Only the first index per initial is kept: if the first three names give pinyin starting
        // with l, l and w, L maps to 0 and W to 2. A name whose first character yields null pinyin
        // is not indexed.
        for (int i=0;i<filterContactHolders.size();i++) {
            FriendsContactHolder holder = filterContactHolders.get(i);
            String pinyin = PinyinUtil.toPinyin(activity, holder.contact.name.toCharArray()[0]);
            if (pinyin != null) {
                String initial = pinyin.substring(0, 1).toUpperCase();
                if (!letterPositions.containsKey(initial)) {
                    letterPositions.put(initial, i);
                }
            }
        }

        // Copied into a new list, so later changes to the caller's list do not reach the rows
        // until the next update.
        filteredContacts = new ArrayList<>();
        filteredContacts.addAll(filterContactHolders);
        notifyDataSetChanged();
        indexBar.setVisibility(View.VISIBLE);
    }

    public void setLoadingState(boolean showNoData) {
        this.showNoData = showNoData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Five contacts give 5; an empty list with showNoData false gives 1 for the placeholder
        // row; with showNoData true it gives 0, which is what lets super.isEmpty report empty.
        int result = filteredContacts != null && filteredContacts.size() > 0 ? filteredContacts
                .size() : showNoData ? 0 : 1;
        return result;
    }

    @Override
    public Object getItem(int position) {
        return getContact(position);
    }

    @Override
    public long getItemId(int position) {
        // Any failure, such as a null list or an out-of-range position, yields 0, the same id as a
        // contact whose id is 0.
        try {
            return filteredContacts.get(position).contact.id;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getPositionForSection(int section) {
        // Before the first updateContacts both section lookups answer 0.
        return sectionIndexer == null ? 0 : sectionIndexer.getPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return sectionIndexer == null ? 0 : sectionIndexer.getSectionForPosition(position);
    }

    @Override
    public Object[] getSections() {
        // Unlike the two lookups above, this needs updateContacts to have run, since
        // sectionIndexer is null until then.
        return sectionIndexer.getSections();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (filteredContacts != null && filteredContacts.size() > 0) {
            FriendItemHolder holder;

            // A new holder is made when convertView is null or has no tag; the holder's own item
            // view is returned in place of convertView.
            if (convertView == null) {
                holder = new FriendItemHolder(this);
            } else {
                holder = (FriendItemHolder) convertView.getTag();
                if (holder == null) {
                    holder = new FriendItemHolder(this);
                }
            }
            holder.bind(getContact(position), position);

            convertView = holder.getItemView();

        } else {
            // The placeholder is inflated fresh on each call. While contactsState.loading is true
            // only the loading view shows; otherwise the error view and noContacts_tips text show
            // and the link button is INVISIBLE, so it keeps its space.
            convertView = inflater.inflate(R.layout.contacts_list_empty, null);
            View error = convertView.findViewById(R.id.error);
            TextView noContactsView= (TextView) convertView.findViewById(R.id.emptyText);
            Button linkFriend = (Button) convertView.findViewById(R.id.link_friend);
            View loading = convertView.findViewById(R.id.loading);
            if (contactsState.loading) {
                error.setVisibility(View.GONE);
                noContactsView.setVisibility(View.GONE);
                linkFriend.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
            } else {
                error.setVisibility(View.VISIBLE);
                noContactsView.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
                noContactsView.setText(R.string.noContacts_tips);
                linkFriend.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    @Override
    public boolean isEmpty() {
        Logger.logInfo("contactAdapter", "isempty");
        // Only reports empty while not searching and not failed; the index bar follows the result.
        boolean isEmpty = false;
        // super.isEmpty goes through getCount, so it is true only for an empty list with
        // showNoData set; runOnUiThread runs the bar update at once when already on the UI thread
        // and posts it otherwise.
        if ( TextUtils.isEmpty(searchInput.getText()) && !contactsState.loadFailed) {
            isEmpty = super.isEmpty();
            activity.runOnUiThread(new IndexBarVisibilityRunnable(this, isEmpty));
        }

        return isEmpty;
    }

}
