/*
 * Records the current time as last_update_info_time in app_preferences, then merges contact infos
 * and pushes them into the contact store.
 */
package so.putao.community;

import java.util.Date;
import java.util.List;

import so.putao.community.http.bean.QueryContactResponseData;

class ContactSyncRunnable implements Runnable {
    final ScreenOnReceiver receiver;
    ContactSyncRunnable(ScreenOnReceiver screenOnReceiver) {
        this.receiver = screenOnReceiver;
    }

    @Override
    public void run() {
        // commit() writes synchronously, so the timestamp is saved before the merge runs, even if
        // the merge fails.
        receiver.context.getSharedPreferences("app_preferences", 0).edit().putLong("last_update_info_time", new Date().getTime()).commit();
        List<QueryContactResponseData.ContactInfo> contactInfoList = CommunityHelper.mergeContactInfos();
        // A null merge result leaves the contact store untouched.
        if (contactInfoList != null)
            CommunityHelper.getContactStore().updateContactInfos(contactInfoList);
    }
}
