/*
 * Runs as a background Android service that keeps the app's periodic work going while no screen is
 * open. On creation it registers broadcast receivers (screen on/off, sync tip, contact-group
 * return, HTTP refresh, push notify) and queues delayed handler messages; the handler and
 * receivers each get this service and call back into its package-private helpers. Those helpers
 * pick a sync delay from the current network, post notifications gated by the stored config,
 * compute today's bounds, look up contacts and start the birthday task on the shared executor.
 */
package so.putao.community.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;

import java.util.Calendar;
import java.util.List;

import com.obvezo.core.util.DeviceInfo;
import so.putao.community.CommunityHelper;
import so.putao.community.ContactManager;
import so.putao.community.R;
import so.putao.community.ScreenOnReceiver;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.http.bean.ConfigSetting;
import so.putao.community.ui.AttentionActivity;
import so.putao.community.ui.BirthdayWallActivity;
import so.putao.community.ui.HomeActivity;
import so.putao.community.ui.SyncActivity;

public class PutaoService extends Service {
    private static final String TAG = PutaoService.class.getSimpleName();
    /**
     * Static, so these values are shared across the whole process and outlive any single service
     * instance.
     */
    public static boolean initialized = false;
    public static String pendingNumber = "";
    public static String pendingName = "";

    List<NativeContact> contacts;
    final static long SYNC_INTERVAL_SHORT = 1000 * 60 * 5;
    final static long SYNC_INTERVAL_MEDIUM = 1000 * 60 * 10;
    final static long SYNC_INTERVAL_LONG = 1000 * 60 * 20;
    private String lastNotifiedText;
    private BroadcastReceiver finishGroupReceiver;
    int retryCount = 0;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means nothing can bind; the service only runs when started.
        return null;
    }

    /**
     * Picks the next sync delay from the active network and whether an upload has happened yet
     * (uploadCounter <= 0 means first time). With no network it returns 5 min. Slow mobile gives
     * 30 min first and 10 min after; other mobile gives 20 min first and 5 min after; wifi gives
     * 10 min first and 3 min after; any other type gives 5 min.
     */
    final long getSyncInterval() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        if (null == network) {
            return SYNC_INTERVAL_SHORT;
        } else {
            boolean firstTime = CommunityHelper.uploadCounter <= 0;
            switch (network.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    if (DeviceInfo.isSlowNetworkConnected(this)) {
                        return firstTime ? SYNC_INTERVAL_MEDIUM * 3 : SYNC_INTERVAL_MEDIUM;
                    } else {
                        return firstTime ? SYNC_INTERVAL_LONG : SYNC_INTERVAL_SHORT;
                    }
                case ConnectivityManager.TYPE_WIFI:
                    return firstTime ? SYNC_INTERVAL_MEDIUM : 3 * 60 * 1000;
                default:
                    return SYNC_INTERVAL_SHORT;
            }
        }
    }

    final private BroadcastReceiver screenReceiver = new ScreenOnReceiver();

    private final int msgRefresh = 8;

    /**
     * Event codes 2 to 6 each map to notification id 1000 + event, so a new notice of one kind
     * replaces the previous one of that kind; any other code posts nothing. The config JSON is
     * parsed again on each call, so preference changes apply at once.
     */
    final void showNotification(int event, String text) {
        ConfigSetting config = (ConfigSetting) new com.google.gson.Gson()
                .fromJson(CommunityHelper.getPreferences().configJson, (new ServiceConfigToken(this)).getType());
        // A repeat of the last text is dropped before any config check.
        if (text.equals(lastNotifiedText)) {
            return;
        }
        // The main push switch must be 1, or no event type is shown.
        if (config.kPushMianSwitch != 1)
            return;
        // The text is recorded here, before the per-type switch is checked, so it also counts as
        // shown when that type's switch is off.
        lastNotifiedText = text;
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification notification = new Notification(R.drawable.icon_putao_notify, "葡萄",
                System.currentTimeMillis());
        notification.defaults |= Notification.DEFAULT_VIBRATE;  //震动
        notification.ledARGB = Color.GREEN;
        notification.ledOnMS = 300;
        notification.ledOffMS = 1000;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;    //点击自动删除的notification
        notification.defaults |= Notification.DEFAULT_SOUND;
        // Each case opens a different screen on tap; event 2 asks HomeActivity for tab 1.
        switch (event) {
            case 2:
                if (config.kRecommendNotify == 1) {
                    PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                            new Intent(getApplicationContext(), HomeActivity.class).putExtra("tab", 1), 0);
                    notification.setLatestEventInfo(getApplicationContext(),
                            "葡萄", text, pendingIntent);
                    nm.notify(1002, notification);
                }
                break;
            case 3:
                if (config.kBirthdayNotify == 1) {
                    PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                            new Intent(getApplicationContext(), BirthdayWallActivity.class), 0);
                    notification.setLatestEventInfo(getApplicationContext(),
                            "葡萄", text, pendingIntent);
                    nm.notify(1003, notification);
                }
                break;
            case 4:
                if (config.kSyncNotify == 1) {
                    PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                            new Intent(getApplicationContext(), SyncActivity.class), 0);
                    notification.setLatestEventInfo(getApplicationContext(),
                            "葡萄", text, pendingIntent);
                    nm.notify(1004, notification);
                }
                break;
            case 5:
                if (config.kAddFriendNotify == 1) {
                    PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                            new Intent(getApplicationContext(), HomeActivity.class), 0);
                    notification.setLatestEventInfo(getApplicationContext(),
                            "葡萄", text, pendingIntent);
                    nm.notify(1005, notification);
                }
                break;
            case 6:
                if (config.kSpecialsNotify == 1) {
                    Intent intent = new Intent(getApplicationContext(), AttentionActivity.class);
                    PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                            intent, 0);
                    notification.setLatestEventInfo(getApplicationContext(),
                            "葡萄", text, pendingIntent);
                    nm.notify(1006, notification);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Package-private so the handler, receivers and tasks built with this service can share it.
     */
    final Handler handler = new ServiceHandler(this);

    private BroadcastReceiver httpRequestReceiver = new RefreshReceiver(this);

    private BroadcastReceiver notifyReceiver = new PushReceiver(this);

    /**
     * Returns local midnight at the start of the current day, in epoch milliseconds.
     */
    final long getTodayStartMillis() {
        Calendar d = Calendar.getInstance();
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.MILLISECOND, 0);

        return d.getTimeInMillis();
    }

    /**
     * Returns 23:59:59.000 local time of the current day, in epoch milliseconds.
     */
    final long getTodayEndMillis() {
        Calendar d = Calendar.getInstance();
        d.set(Calendar.HOUR_OF_DAY, 23);
        d.set(Calendar.SECOND, 59);
        d.set(Calendar.MINUTE, 59);
        d.set(Calendar.MILLISECOND, 0);

        return d.getTimeInMillis();
    }

    /**
     * Hands a BirthdayTask to the shared executor, so the work runs off the main thread.
     */
    final void runSyncTask() {
        CommunityHelper.getInstance().getExecutor().execute(new BirthdayTask(this));
    }

    /**
     * Scans the store's current contact list and returns the first entry with a matching id.
     * Returns null when the store is missing, its list is null or no id matches.
     */
    public NativeContact findContactById(long contactId) {
        ContactManager provider = CommunityHelper.getContactStore();
        if (null == provider) {
            return null;
        }
        List<NativeContact> contacts = provider.getContacts();
        if (null == contacts) {
            return null;
        }
        for (NativeContact item : contacts) {
            if (contactId == item.id) {
                return item;
            }
        }

        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 注册屏幕锁屏状态广播
        IntentFilter screenfilter = new IntentFilter();
        screenfilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenfilter.addAction(Intent.ACTION_SCREEN_ON);
        // The screen receiver is registered first so screen changes are tracked for the rest of
        // the service's life.
        registerReceiver(screenReceiver, screenfilter);
        Context ctx = this.getApplicationContext();
        com.d.a.a.c(ctx);
        IntentFilter syncTipFilter = new IntentFilter();
        syncTipFilter.addAction("action_update_sync_tip");
        BroadcastReceiver syncReceiver = new SyncTipReceiver(this);
        // The sync-tip receiver is held only in a local, so nothing here can unregister it later.
        registerReceiver(syncReceiver, syncTipFilter);

        // Queues message 6 after 5 minutes; messages 5 and 1 follow after one minute and message 4
        // runs at once.
        this.handler.sendEmptyMessageDelayed(6, 5 * 60 * 1000);
        // 监听通讯录组合返回
        finishGroupReceiver = new ContactSyncReceiver(this);
        IntentFilter finishGroupFilter = new IntentFilter();
        finishGroupFilter.addAction("finish_group_back");
        registerReceiver(finishGroupReceiver, finishGroupFilter);
        this.handler.sendEmptyMessageDelayed(5, 1000 * 60);
        this.handler.sendEmptyMessageDelayed(1, 1000 * 60);
        this.handler.sendEmptyMessage(4);
        IntentFilter httpRequestFilter = new IntentFilter("so.putao.community.httprequest");
        this.registerReceiver(this.httpRequestReceiver, httpRequestFilter);
        IntentFilter notifyFilter = new IntentFilter();
        notifyFilter.addAction("update_notify");
        // Only senders holding the app's signature permission reach the notification receiver.
        this.registerReceiver(this.notifyReceiver, notifyFilter, "so.putao.community.permission.NOTIFY", null);
        // Sent right after the HTTP-request receiver is registered, so this service's own receiver
        // catches it and the first refresh starts at launch.
        this.sendBroadcast(new Intent("so.putao.community.httprequest"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the contact-group receiver is unregistered here; any failure while unregistering,
        // such as it not being registered, is swallowed so shutdown goes on.
        try {
            if (null != finishGroupReceiver) {
                this.unregisterReceiver(finishGroupReceiver);
            }
        } catch (Exception e) {
        }
    }
}
