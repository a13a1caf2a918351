/*
 * Receives the full contact list again after every reload or change, not only the first.
 */
package so.putao.community;

import java.util.List;

import so.putao.community.businessbean.NativeContact;

/**
 * Told on the UI thread each time the contact store's list is loaded or changed.
 */
public interface ContactsChangeListener {
    void onContactsChanged(List<NativeContact> contacts);
}
