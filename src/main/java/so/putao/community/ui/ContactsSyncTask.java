/*
 * Runnable, run on the helper's executor, that forces a refresh of the stored user session by
 * calling tryRefresh with true.
 */
package so.putao.community.ui;

import so.putao.community.CommunityHelper;
import so.putao.community.UserSession;

class ContactsSyncTask implements Runnable {
    final ContactsSyncReceiver owner;

    ContactsSyncTask(ContactsSyncReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        UserSession session = CommunityHelper.getPreferences();
        session.tryRefresh(true);
    }
}
