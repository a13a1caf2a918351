/*
 * Processes one contact from the sync queue on a background thread. It takes the next pending
 * contact and fills its details from the database. For a linked contact it writes to the phone
 * contacts as batchSize selects and posts the contact to the handler for display. It then counts
 * the contact, updates progress on the UI thread, clears uploading and calls processQueue to
 * continue.
 */
package so.putao.community.ui;

import android.os.Message;

import so.putao.community.CommunityHelper;
import so.putao.community.businessbean.NativeContact;
import com.zentarel.util.ContactsUtils;
import com.obvezo.core.util.Logger;

class SyncContactTask implements Runnable
{
    final SyncActivity activity;

    SyncContactTask(SyncActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // pendingContacts must hold an element here, because poll() returns null on an empty queue
        // and the clone call would then throw. The work is done on the clone.
        NativeContact pendingContact = ((NativeContact) activity.pendingContacts.poll()).clone();
        CommunityHelper.getDatabaseHelper().getContactDao().fillContactDetails(pendingContact);
        // Unlinked contacts are neither written nor displayed, but they are still counted below.
        if (pendingContact.isLinked())
        {
            // batchSize picks the job: 1 calls syncContact, 2 sets only the avatar by contact id,
            // and 3 calls syncContactFromSettings. Any other value skips the write but still posts
            // the message.
            if (activity.batchSize == 1)
            {
                ContactsUtils.syncContact(pendingContact);
            } else if (activity.batchSize == 2)
            {
                ContactsUtils.setAvatarByContactId(activity.getContentResolver(), pendingContact.avatar_img_url, pendingContact.id);
            } else if (activity.batchSize == 3)
            {
                ContactsUtils.syncContactFromSettings(pendingContact);
            }
            // what 1 with the contact in obj is the message SyncAvatarHandler shows as the avatar.
            Message msg = new Message();
            msg.what = 1;
            msg.obj = pendingContact;
            activity.handler.sendMessage(msg);
        }
        activity.syncedCount++;
        activity.runOnUiThread(new SyncProgressUpdater(this));
        Logger.logInfo(SyncActivity.TAG, "已经同步: " + activity.syncedCount);
        // uploading is cleared before processQueue is called, and that call continues with the
        // queue.
        activity.uploading = false;
        activity.processQueue();
    }
}
