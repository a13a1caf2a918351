/*
 * Receives contact-list changes from the contact store, rebuilds the FriendsView list and drives
 * the delayed "observerChange" broadcast run by FriendsViewHandler message 2.
 */
package so.putao.community.ui.view;

import java.util.List;

import so.putao.community.ContactsChangeListener;
import so.putao.community.businessbean.NativeContact;

class ContactsLoadCallback implements ContactsChangeListener {
    final FriendsView friendsView;

    ContactsLoadCallback(FriendsView friendsview) {
        this.friendsView = friendsview;
    }

    @Override
    public void onContactsChanged(final List<NativeContact> contacts) {
        this.friendsView.setContacts(contacts);
        this.friendsView.lastLoadTime = System.currentTimeMillis();
        // Only the first delivery after a broadcast starts the 500 ms polling. Later deliveries
        // just move lastLoadTime forward, which postpones the broadcast until deliveries pause for
        // over a second.
        if (!this.friendsView.loaded) {
            this.friendsView.handler.sendEmptyMessageDelayed(2, 500L);
        }
        this.friendsView.loaded = true;
    }
}
