/*
 * Background check that rebuilds a linked contact's timeline through its SNS auth provider and
 * writes the contact back to local storage.
 */
package so.putao.community;

import android.text.TextUtils;

import com.obvezo.core.net.AuthProvider;

import so.putao.community.businessbean.NativeContact;
import so.putao.community.businessbean.TimeLine;

class ContactLinkCheckRunnable implements Runnable {
    final UserSession manager;
    final NativeContact contact;
    final int snsId;
    ContactLinkCheckRunnable(UserSession userSession, NativeContact nativeContact, int i) {
        this.manager = userSession;
        this.contact = nativeContact;
        this.snsId = i;
    }

    @Override
    public void run() {
        // Unlinked contacts, and SNS ids with no provider, are skipped without any write.
        if (contact.isLinked()) {
            AuthProvider authProvider = manager.getAuthProvider(contact.sns_id);
            if (authProvider != null) {
                TimeLine timeLine = authProvider.toTimeLine(contact);
                // The write is skipped only when a timeline exists, carries a non-empty
                // error_code, and the contact's sns_id still equals the captured snsId.
                if (timeLine == null || TextUtils.isEmpty(timeLine.error_code) || contact.sns_id != snsId) {
                    CommunityHelper.updateLocalContact(contact);
                }
            }
        }
    }
}
