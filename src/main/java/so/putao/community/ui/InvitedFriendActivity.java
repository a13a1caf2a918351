/*
 * Shows the phone's contacts in a list with a search header and a letter index bar, fed by the
 * shared contact store. onInitialized builds the views, gives the list adapter both the rows and
 * the list's scroll events, and wires listener objects that call back into this activity. It then
 * registers with the store and shows whatever list the store already holds. Later store changes
 * arrive through onContactsLoaded, searches run through filterContacts over the last loaded list,
 * and onDestroy unregisters the callback so the store stops calling a destroyed activity.
 */
package so.putao.community.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.obvezo.core.widget.IndexBar;

import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.MainActivity;
import so.putao.community.R;
import so.putao.community.adapter.NativeContactAdapter2;
import so.putao.community.businessbean.NativeContact;

/**
 * 邀请好友：手机联系人列表，带字母索引和搜索，每行可发短信邀请
 */
public class InvitedFriendActivity extends MainActivity {
    ListView contactList;
    NativeContactAdapter2 contactAdapter;
    List<NativeContact> contacts;
    int[] sectionCounts;
    String[] indexLetters = CommunityHelper.indexLetters;
    private IndexBar indexBar;
    private EditText searchEdit;
    private InvitedFriendContactsCallback contactsCallback;

    @Override
    protected void onInitialized(Bundle savedInstanceState) {
        super.onInitialized(savedInstanceState);
        setContentView(R.layout.invited_friend);
        contactList = (ListView) findViewById(R.id.contact_list);
        indexBar = (IndexBar) findViewById(R.id.sideBar);
        View headerView = inflateLayout(R.layout.invitedfriend_list_head);
        searchEdit = (EditText) headerView.findViewById(R.id.search_data);
        // The header goes in before setAdapter, because older Android versions reject a header
        // added after the adapter is set; the header then sits at list position 0.
        contactList.addHeaderView(headerView);
        contactAdapter = new NativeContactAdapter2(this, indexBar);
        contactList.setAdapter(contactAdapter);
        contactList.setOnScrollListener(contactAdapter);
        indexBar.setOnIndexChangeListener(new InvitedFriendLetterListener(this));
        indexBar.setOnTouchListener(new InvitedFriendTouchListener(this));
        searchEdit.addTextChangedListener(new InvitedFriendSearchWatcher(this));
        findViewById(R.id.back).setOnClickListener(new InvitedFriendClickListener(this));
        contactsCallback = new InvitedFriendContactsCallback(this);
        CommunityHelper.getContactStore().addListener(contactsCallback);
        // The store tells its listeners only of later changes, so an already loaded list is
        // shown now.
        onContactsLoaded(CommunityHelper.getContactStore().getContacts());
    }

    /**
     * Shows the store's list, which it keeps sorted by index letter, with a count per letter.
     */
    final void onContactsLoaded(List<NativeContact> list) {
        // Null means the store has not loaded yet; the registered callback brings the list once it
        // does.
        if (list == null) {
            return;
        }
        contacts = list;
        // A new array per load, sized to the letter table, so every count starts at zero and the
        // adapter never sees totals left over from an earlier list.
        sectionCounts = new int[indexLetters.length];
        CommunityHelper.countIndexLetters(list, sectionCounts);
        contactAdapter.setContacts(contacts, sectionCounts, indexLetters);
    }

    /**
     * Appends the contacts matching the keyword to result, in list order, and counts them per
     * index letter into counts.
     */
    final void filterContacts(String keyword, List<NativeContact> result, int[] counts) {
        // Before the first load nothing is added, and result and counts stay as the caller passed
        // them.
        if (contacts == null) {
            return;
        }
        for (NativeContact c : contacts) {
            if (c.match(keyword)) {
                result.add(c);
            }
        }
        // The counts cover everything in result, not the full list, so the caller must pass an
        // empty list and a zeroed array with indexLetters.length entries.
        CommunityHelper.countIndexLetters(result, counts);
    }

    /**
     * Back: closes the screen.
     */
    final void showNewSnsDialog() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Without this the store keeps a reference to this activity and goes on calling into it
        // after it is gone.
        CommunityHelper.getContactStore().removeListener(contactsCallback);
        super.onDestroy();
    }
}
