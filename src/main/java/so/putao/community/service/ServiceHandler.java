/*
 * Runs the service's recurring background jobs, picked by message code: periodic sync, posting
 * activity data, contact sync, a weekly sync reminder, attention checks and an update broadcast.
 * Jobs 1, 2, 4 and 5 re-post their own code with a delay through the service's handler, so one
 * initial message keeps each of them looping. Job 3 re-posts only when it backs off, and job 5
 * also posts code 7. Jobs 3 and 5 wait and try again later while the hour is before 8 and
 * CommunityHelper.uploadCounter is zero or less. Network and background work is handed to the
 * CommunityHelper executor or an async post, and this handler is passed to each task.
 */
package so.putao.community.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.http.bean.ActiveRequestData;
import so.putao.community.http.bean.AttentionInfo;
import so.putao.community.http.bean.ConfigSetting;
import com.obvezo.core.util.ContactWeiboTimeComparator;

class ServiceHandler extends Handler {
    /**
     * The owning service; the jobs below read and write its contacts, retryCount and handler.
     */
    final PutaoService service;

    ServiceHandler(PutaoService putaoService) {
        this.service = putaoService;
    }

    /**
     * Handles one job per message.what and ignores any code outside 1 to 7. The config setting is
     * parsed from the stored JSON on every message, even though only job 3 passes it on.
     */
    @Override
    public void handleMessage(Message message) {
        ConfigSetting setting = (ConfigSetting) new com.google.gson.Gson().fromJson(
                CommunityHelper.getPreferences().configJson,
                new HandlerConfigToken(this).getType());

        // Calendar field 11 is HOUR_OF_DAY, so i runs from 0 to 23; it decides the night-time
        // back-off in jobs 3 and 5 and gates the reminder in job 4.
        int i = Calendar.getInstance().get(11);

        switch (message.what) {
            default:
                return;
            case 1:
                this.service.runSyncTask();
                // The one-hour delay starts when runSyncTask returns, so it does not include the
                // time the sync took.
                this.service.handler.sendEmptyMessageDelayed(1,
                        DateUtils.HOUR_IN_MILLIS);
                return;
            case 2:
                ActiveRequestData requestData = new ActiveRequestData();
                CommunityHelper.postEntityAsync(
                        requestData.getData(),
                        new ActiveResponseCallback(
                                this,
                                requestData));

                // Job 2 posts again after the configured short interval, whether or not the
                // earlier async post has answered yet.
                this.service.handler.sendEmptyMessageDelayed(2,
                        CommunityHelper.shortIntervalMillis);
                return;
            case 3:
                List<NativeContact> allContacts = CommunityHelper
                        .getContactStore().getContacts();

                ArrayList<NativeContact> linkedContacts = new ArrayList<NativeContact>();

                if (allContacts != null) {
                    for (NativeContact contact : allContacts) {
                        if (contact.isLinked())
                            linkedContacts.add(contact);
                    }
                }

                // When no contact is linked, or the hour is before 8 while uploadCounter is zero
                // or less, job 3 tries again in 1200000 ms, which is 20 minutes.
                if ((linkedContacts == null)
                        || (linkedContacts.size() == 0)
                        || ((CommunityHelper.uploadCounter <= 0) && (i < 8))) {
                    service.handler.sendEmptyMessageDelayed(3,
                            1200000L);
                    return;
                }
                // Each run replaces the service's contact list with a fresh one, so contacts from
                // the previous round are not carried over.
                service.contacts = new ArrayList<NativeContact>();

                if (linkedContacts.size() < 50) {
                    this.service.contacts = linkedContacts;
                } else {
                    // If sorting throws, the list keeps the store's order and the rotation below
                    // is applied to that order.
                    try {
                        Collections.sort(linkedContacts,
                                new ContactWeiboTimeComparator());
                    } catch (Exception e) {
                    }

                    // With 100 contacts, third is 33, so a retryCount of 1 (mod 3) sends 33
                    // contacts and 2 sends 66. The one contact left over by integer division goes
                    // only in the full rounds.
                    int third = linkedContacts.size() / 3;

                    // rotate between all, the first third and the first two thirds of the sorted contacts
                    switch (service.retryCount % 3) {
                        case 0:
                            service.contacts = linkedContacts;
                            break;
                        case 1:
                            for (int index = 0; index < third; index++) {
                                service.contacts
                                        .add(linkedContacts
                                                .get(index));
                            }
                            break;
                        case 2:
                            for (int index = 0; index < third * 2; index++) {
                                service.contacts
                                        .add(linkedContacts
                                                .get(index));
                            }
                            break;
                    }
                }
                // This advances the rotation for the next run; on this path job 3 does not re-post
                // its own code.
                service.retryCount++;
                CommunityHelper.getInstance().getExecutor()
                        .execute(new ContactSyncTask(this,
                                setting));
                return;
            case 4:
                long now = new Date().getTime();
                // A stored value of 0 means the key was never written.
                long lastSyncTime = service.getSharedPreferences("app_preferences", 0)
                        .getLong("last_sync_time", 0L);
                long firstNotSyncTime = service.getSharedPreferences("app_preferences", 0)
                        .getLong("total_not_sync_time", 0L);

                // On the first run now is stored, so the day counts start at zero and are not
                // measured from the epoch.
                if (lastSyncTime == 0L) {
                    service.getSharedPreferences("app_preferences", 0).edit()
                            .putLong("last_sync_time", now).commit();
                    lastSyncTime = now;
                }
                if (firstNotSyncTime == 0L) {
                    service.getSharedPreferences("app_preferences", 0).edit()
                            .putLong("total_not_sync_time", now).commit();
                    firstNotSyncTime = now;
                }
                // Integer division by the milliseconds in a day drops partial days, so 10.9 days
                // becomes 10.
                long daysSinceSync = (now - lastSyncTime) / 86400000L;
                long daysNotSynced = (now - firstNotSyncTime) / 86400000L;

                // Example: last sync 10 days ago, first unsynced time 30 days ago, hour 9.
                // last_sync_time is reset to now, so the next reminder needs another 7 days. Both
                // tip flags are set, the timeout is broadcast and, if uploadCounter is zero or
                // less, the notification shows 30. total_not_sync_time is not reset here.
                if ((daysSinceSync >= 7L) && (i >= 8)) {
                    service.getSharedPreferences("app_preferences", 0).edit()
                            .putLong("last_sync_time", now).commit();
                    service.getSharedPreferences("app_preferences", 0).edit()
                            .putBoolean("helper_sync_tip", true).commit();
                    service.getSharedPreferences("app_preferences", 0).edit()
                            .putBoolean("sync_tip", true).commit();

                    service.sendBroadcast(new Intent("action_sync_timeout"));

                    if (CommunityHelper.uploadCounter <= 0) {
                        service.showNotification(
                                4,
                                String.format(
                                        service.getApplication().getString(
                                                R.string.sync_tip),
                                        new Object[] { Long.valueOf(daysNotSynced) }));
                    }
                }
                // 0x36ee80 is 3600000 ms, which is one hour.
                service.handler.sendEmptyMessageDelayed(4, 0x36ee80L);
                return;
            case 5:
                CommunityHelper.getInstance().getExecutor()
                        .execute(new UnreadCountUpdater(this));

                List<AttentionInfo> attentions = CommunityHelper
                        .getDatabaseHelper().getAttentionDao().getAll();

                // With no attentions, or before 8 while uploadCounter is zero or less, job 5 tries
                // again in 600000 ms, which is ten minutes.
                if ((attentions == null) || (attentions.size() == 0)
                        || ((CommunityHelper.uploadCounter <= 0) && (i < 8))) {
                    service.handler.sendEmptyMessageDelayed(5, 600000L);
                    return;
                }

                // Checker submission is wrapped in beginUpdate and endUpdate, and listeners are
                // notified once before endUpdate instead of once per attention.
                CommunityHelper.getContactStore().beginUpdate();

                Iterator<AttentionInfo> iterator = attentions.iterator();

                while (true) {
                    if (!iterator.hasNext()) {
                        CommunityHelper.getContactStore().notifyListeners();
                        CommunityHelper.getContactStore().endUpdate();
                        // Code 7 sends the update_notify broadcast 30 seconds from now.
                        service.handler.sendEmptyMessageDelayed(7, 30000L);

                        // The next round comes in ten minutes while uploadCounter is zero or less,
                        // and otherwise after the service's sync interval.
                        if (CommunityHelper.uploadCounter <= 0)
                            service.handler.sendEmptyMessageDelayed(5,
                                    600000L);
                        else {
                            service.handler.sendEmptyMessageDelayed(5,
                                    service.getSyncInterval());
                        }

                        return;
                    }

                    AttentionInfo attention = iterator.next();

                    // Each checker receives the hour read at the top, so all checkers in one round
                    // use the same value.
                    CommunityHelper.getInstance().getExecutor()
                            .execute(new AttentionChecker(this,
                                    attention, i));
                }

            case 6:
                // Job 6 is not re-posted, so each message starts exactly one timeline sync.
                CommunityHelper.startTimelineSync(1);
                return;
            case 7:
                service.sendBroadcast(new Intent("update_notify"));
        }

    }

}
