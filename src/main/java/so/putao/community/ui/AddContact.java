/*
 * Shows every phone contact in one list under a search header, unlinked contacts first and linked
 * ones after, keeping those whose name contains the search text. The adapter is bound once to
 * allContacts, so each rebuild clears and refills that same list and notifies the adapter. Tapping
 * a contact opens CardSns for it with request code 999; the returned contact replaces the old one
 * by id, then the whole list is sorted and split into the two groups again.
 */
package so.putao.community.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;

import com.obvezo.core.widget.DragListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.MainActivity;
import so.putao.community.R;
import so.putao.community.adapter.NativeContactAdapter;
import so.putao.community.businessbean.NativeContact;

public class AddContact extends MainActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageButton backButton;
    private DragListView listView;
    private EditText searchEdit;
    /**
     * The list the adapter is bound to; code clears and refills it rather than replacing it, so
     * the adapter keeps seeing the current rows.
     */
    private List<NativeContact> allContacts;
    private List<NativeContact> unlinkedContacts;
    private List<NativeContact> linkedContacts;
    private NativeContactAdapter adapter;
    private NativeContact selectedContact;

    /**
     * Rebuilds the list from the contact store using the current search text.
     */
    final void showNewSnsDialog() {
        List<NativeContact> lc = new ArrayList<>();
        String key = searchEdit.getText().toString();
        rebuildContactList();
    }

    /**
     * Within each group contacts stay in store order; no sort runs here. When the store returns
     * nothing, the lists are cleared but the adapter is not notified. The hint always shows the
     * row count, e.g. 3 unlinked and 2 linked matches format all_contacts with 5.
     */
    private void rebuildContactList() {
        linkedContacts.clear();
        unlinkedContacts.clear();
        allContacts.clear();
        List<NativeContact> lc = CommunityHelper.getContactStore().getContacts();
        String key = searchEdit.getText().toString();
        if (lc != null && lc.size() > 0) {
            for (NativeContact c : lc) {
                if (c.isLinked()) {
                    if (key.length() == 0) {
                        linkedContacts.add(c);
                    } else if (c.name.contains(key)) {
                        linkedContacts.add(c);
                    }
                } else {
                    if (key.length() == 0)
                        unlinkedContacts.add(c);
                    else if (c.name.contains(key)) {
                        unlinkedContacts.add(c);
                    }
                }
            }
            if (unlinkedContacts.size() > 0) {
                allContacts.addAll(unlinkedContacts);
            }
            if (linkedContacts.size() > 0) {
                allContacts.addAll(linkedContacts);
            }
            adapter.notifyDataSetChanged();
        }

        listView.setOnItemClickListener(this);
        searchEdit.setHint(String.format(getResources().getString(R.string.all_contacts), allContacts.size()));
    }

    /**
     * The header is added before setAdapter, as ListView requires on older Android versions, and
     * the three lists exist before the adapter that wraps allContacts.
     */
    @Override
    protected void onInitialized(Bundle savedInstanceState) {
        super.onInitialized(savedInstanceState);
        setContentView(R.layout.add_contact);
        backButton = (ImageButton) findViewById(R.id.back);
        listView = (DragListView) findViewById(R.id.weibo_list);
        View headerView = inflateLayout(R.layout.invitedfriend_list_head);
        searchEdit = (EditText) headerView.findViewById(R.id.search_data);
        listView.addHeaderView(headerView);
        backButton.setOnClickListener(this);
        unlinkedContacts = new ArrayList<>();
        linkedContacts = new ArrayList<>();
        allContacts = new ArrayList<>();
        adapter = new NativeContactAdapter(this, allContacts);
        listView.setAdapter(adapter);
        rebuildContactList();
        searchEdit.setSingleLine();
        searchEdit.addTextChangedListener(new AddContactTextWatcher(this));

    }

    /**
     * Only request code 999, from CardSns, is handled; the returned contact replaces the entry
     * with the same id.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999) {
            // Replace the edited contact, then regroup: unlinked first, linked after
            selectedContact = (NativeContact) data.getSerializableExtra("contact");
            int index = 0;
            for (NativeContact c : allContacts) {
                if (c.id == selectedContact.id) {
                    // The loop breaks right after removing, so the list is not modified while
                    // iteration continues.
                    allContacts.remove(index);
                    allContacts.add(selectedContact);
                    break;
                }
                index++;
            }
            // Unlike rebuildContactList this skips the search filter, keeping the filtered rows
            // already present and sorting them as one list before regrouping.
            unlinkedContacts = new ArrayList<>();
            linkedContacts = new ArrayList<>();
            Collections.sort(allContacts);
            for (NativeContact c : allContacts) {
                if (c.isLinked()) {
                    linkedContacts.add(c);
                } else {
                    unlinkedContacts.add(c);
                }
            }
            // Refilled rather than reassigned so the adapter's list reference stays valid.
            allContacts.clear();
            allContacts.addAll(unlinkedContacts);
            allContacts.addAll(linkedContacts);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.setResult(Activity.RESULT_OK);
                this.finish();
                break;
            case R.id.clearText:
                searchEdit.setText("");
                break;
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    /**
     * The search header takes position 0, so positions are shifted by the header count: position 1
     * selects allContacts[0].
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        selectedContact = (NativeContact) allContacts.get(position - listView.getHeaderViewsCount());
        Intent activity = new Intent(AddContact.this, CardSns.class);
        activity.putExtra("contact", selectedContact);
        startActivityForResult(activity, 999);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
