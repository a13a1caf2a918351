/*
 * One-shot counterpart of ContactsChangeListener, for code that needs only the first complete
 * list.
 */
package so.putao.community;

import java.util.List;

import so.putao.community.businessbean.NativeContact;

/**
 * Told once, on the UI thread, when the contact store has finished its first load.
 */
public interface ContactsListener {
    void onContactsLoaded(List<NativeContact> contacts);
}
