/*
 * Shows refreshed contacts on the UI thread without saving them into activity.contacts, which
 * ContactLoadResultTask does.
 */
package so.putao.community.ui;

import java.util.List;

class ContactRefreshResultTask implements Runnable {
    final ContactRefreshCallback outer;
    final Object data;

    ContactRefreshResultTask(ContactRefreshCallback outer, Object data) {
        this.outer = outer;
        this.data = data;
    }

    @Override
    public void run() {
        outer.activity.showContacts((List) data);
    }
}
