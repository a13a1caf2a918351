/*
 * Text watcher for the contact search box that rebuilds the contact adapter after each edit. An
 * empty query shows all of the owner's nativeContacts, and any other query shows the matches that
 * searchContacts collects. In both cases a counts array sized to indexLetters is filled before
 * setData, so the adapter's index sections fit the list shown.
 */
package so.putao.community.ui.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.util.ArrayList;

import so.putao.community.CommunityHelper;
import so.putao.community.businessbean.NativeContact;

class ContactSearchWatcher implements TextWatcher {

    final RelatedNotifyView owner;

    ContactSearchWatcher(RelatedNotifyView ownerArg) {this.owner = ownerArg;}

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s.toString())) {
            int[] counts = new int[owner.indexLetters.length];
            CommunityHelper.countIndexLetters(owner.nativeContacts, counts);
            owner.resetLinks();
            owner.contactAdapter.setData(owner.nativeContacts, counts, owner.indexLetters);
        } else {
            int[] counts = new int[owner.indexLetters.length];
            ArrayList<NativeContact> contactsArray = new ArrayList<>();
            owner.searchContacts(s.toString(), contactsArray, counts);
            // Both branches call resetLinks; clearing the text restores the full list.
            owner.resetLinks();
            owner.contactAdapter.setData(contactsArray, counts, owner.indexLetters);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
