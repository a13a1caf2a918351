/*
 * Runs on the UI thread, stores the loaded result as the activity's contacts and shows them. The
 * data must be a List or the cast throws.
 */
package so.putao.community.ui;

import java.util.List;

class ContactLoadResultTask implements Runnable {
    final ContactLoadCallback outer;
    final Object data;

    ContactLoadResultTask(ContactLoadCallback outer, Object data) {
        this.outer = outer;
        this.data = data;
    }

    @Override
    public void run() {
        outer.activity.contacts = (List) data;
        outer.activity.showContacts(outer.activity.contacts);
    }
}
