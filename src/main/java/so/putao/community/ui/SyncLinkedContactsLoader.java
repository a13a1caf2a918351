/*
 * Builds the sync target list on a background thread. It keeps only the linked contacts from the
 * contact store in activity.contacts, posts their count to the UI thread for the progress display,
 * then starts the sync.
 */
package so.putao.community.ui;

import java.util.ArrayList;
import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.businessbean.NativeContact;

class SyncLinkedContactsLoader implements Runnable
{
    final SyncActivity activity;

    SyncLinkedContactsLoader(SyncActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // contacts is replaced by a new list rather than added to, so a repeated run starts empty.
        activity.contacts = new ArrayList<>();
        List<NativeContact> contacts = CommunityHelper.getContactStore().getContacts();
        for (int i = 0; i < contacts.size(); i++)
        {
            NativeContact contact = contacts.get(i);
            if (contact.isLinked())
            {
                activity.contacts.add(contact);
            }
        }
        // size is captured once, so the posted Runnable gets the count at this moment.
        final int size = activity.contacts.size();
        activity.runOnUiThread(new SyncProgressPoster(this, size));
        // startSync is called right after posting, without waiting for the UI update to run.
        activity.startSync();
    }
}
