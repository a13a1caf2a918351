/*
 * Acts as the app-wide hub: it lazily builds static singletons (user session, database helper,
 * contact store, API client, avatar loader, sync handler), runs HTTP requests and uploads on
 * background executors, and routes their results back through Handler subclasses. A timeline sync
 * fans out into a Sina task and a Tencent task, whose done flags live in static fields here and
 * are read by GroupFinishHandler to broadcast completion. Contact uploads are cut into batches for
 * a separate upload pool. Getters create their object on first call, and once the constructor or
 * resetAll nulls an object, the next call builds it again.
 */
package so.putao.community;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

import so.putao.community.businessbean.Indexable;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.database.DatabaseHelper;
import so.putao.community.http.ApiHttpClient;
import so.putao.community.http.bean.QueryContactResponseData.ContactInfo;
import so.putao.community.http.bean.RelationInfo;
import so.putao.community.widget.LoadingDialog;
import com.obvezo.core.CoreApplication;
import com.obvezo.core.image.loader.ImageLoader;
import com.obvezo.core.net.AuthProvider;
import com.obvezo.core.sns.SinaWeiboApi;
import com.obvezo.core.net.TencentWeiboApi;
import com.obvezo.core.util.DeviceInfo;
import com.obvezo.core.util.Logger;

public class CommunityHelper extends CoreApplication {

    private static final String TAG = CommunityHelper.class.getSimpleName();
   
    /**
     * Each is created by its matching getter on first use; null means not built yet.
     */
    private static UserSession preferences;
    private static Handler mainHandler;
    private static DatabaseHelper databaseHelper;
    private static ContactManager contactStore;
    private static ApiHttpClient apiClient;
    private static ImageLoader avatarLoader;
    private static ContactSyncHandler syncHandler;

    public static Activity currentActivity;

    /**
     * 60 000 ms, one minute; longIntervalMillis below is 180 000 ms, three minutes.
     */
    public static long shortIntervalMillis = 1000 * 60;
    public static long longIntervalMillis = 1000 * 60 * 3;

    public static int pendingCount = 0;
    public static int failedCount = 0;

    public static int threadPoolSize = 8;

    /**
     * 28 slots: "~" at 0, A to Z at 1 to 26, and "#" last, matching countIndexLetters, which puts
     * 'A' in slot 1 and anything unmatched in the last slot.
     */
    public static String[] indexLetters = new String[] { "~", "A", "B", "C", "D", "E", "F", "G", "H",
        "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

    /**
     * indexLetters with a star inserted at slot 1, 29 entries.
     */
    public static String[] indexLettersWithStar = new String[] { "~", "\u2606", "A", "B", "C", "D",
        "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
        "X", "Y", "Z", "#" };

    public static int defaultMode = 1;

    public static int syncType;

    /**
     * One-shot: the next uploadContacts call returns without uploading and clears it.
     */
    public static boolean skipNextUpload = false;
    public static int uploadCounter = 0;
    public static int syncRound = 0;

    /**
     * Set by UploadBroadcastHandler after its first "hasUploadContacts" broadcast, so that
     * broadcast goes out once per application object.
     */
    static boolean hasUploadedContacts = false;

    /**
     * Built during class initialization, so the no-argument Handler binds to the looper of the
     * thread that first loads this class.
     */
    static Handler updateHandler = new UploadBroadcastHandler();

    /**
     * The four flags pair up by sync type: the font pair is for type 0 and the back pair for any
     * other type. startTimelineSync clears a pair, each timeline task sets its own flag, and
     * GroupFinishHandler broadcasts once both flags of a pair are true.
     */
    static boolean fontSinaDone = false;

    static boolean fontTencentDone = false;

    static boolean backSinaDone = false;

    static boolean backTencentDone = false;

    static Handler groupFinishHandler = new GroupFinishHandler();

    /**
     * One SimpleDateFormat per thread, because that class keeps mutable parsing state and must not
     * be shared across threads.
     */
    private static ThreadLocal dateFormatHolder = new ThreadLocal();
    private static Locale usLocale = Locale.US;

    CommunityHelper(Application application) {
        super(application);
        mainHandler = new Handler();
        // The lazily built singletons belong to one application object; a new one starts afresh.
        preferences = null;
        databaseHelper = null;
        contactStore = null;
        apiClient = null;
        avatarLoader = null;
        syncHandler = null;
        // So do the counts of this process's uploads.
        uploadCounter = 0;
        hasUploadedContacts = false;
    }

    @Override
    public String getStoragePath() {
        return "/mnt/sdcard/putao";
    }

    public static int dpToPx(Context context, float dpValue) {
        return calculateDpToPx(context, dpValue);
    }

    /**
     * Sends the entity's text as a UTF-8 POST body and returns the response body as a UTF-8
     * string, blocking on network I/O. Any throwable, checked ones included, escapes unchecked
     * through sneakyThrow; "" is returned only when the connection yields no input stream.
     */
    public static String postEntityToUrl(final String urlString, HttpEntity httpEntity) {
        // On releases before Froyo, keep-alive is turned off; this system property affects every
        // HttpURLConnection in the process.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            System.setProperty("http.keepAlive", "false");
        }

        HttpURLConnection conn;
        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();

            conn.setDoInput(true);
            conn.setConnectTimeout(60 * 1000);
            conn.setReadTimeout(60 * 1000);// 将读取的超时时间设置大些

            conn.setRequestMethod("POST");
            conn.setDoOutput(true);

            // Only a Content-Encoding equal to "gzip" takes the decompressing branch below; any
            // other value, or none, is read as it arrives.
            conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
            conn.connect();
            // EntityUtils.toString reads the whole entity into memory before it is re-encoded as
            // UTF-8.
            conn.getOutputStream().write(EntityUtils.toString(httpEntity).getBytes("utf-8"));

            conn.getOutputStream().flush();
            conn.getOutputStream().close();

            String contentEncoding = conn.getContentEncoding();
            if (contentEncoding != null && !"".equals(contentEncoding) && contentEncoding.equals("gzip")) {
                GZIPInputStream inputStream = new GZIPInputStream(conn.getInputStream());
                if (inputStream != null) {
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int length = 0;
                    while ((length = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, length);
                    }
                    inputStream.close();
                    outputStream.close();
                    conn.disconnect();
                    return new String(outputStream.toByteArray(), "utf-8");
                }
            } else {
                InputStream inputStream = conn.getInputStream();
                if (inputStream != null) {
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int length = 0;
                    while ((length = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, length);
                    }
                    inputStream.close();
                    outputStream.close();
                    conn.disconnect();
                    return new String(outputStream.toByteArray(), "utf-8");
                }
            }
        } catch (Throwable e) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler's flow
            // analysis.
            throw CommunityHelper.<RuntimeException>sneakyThrow(e);
        }
        return "";
    }

    /**
     * Splits linked contacts by network, sns_id 1 to the Sina task and sns_id 2 to the Tencent
     * task, each with a map from contact id to that network's s_id. It then starts both tasks on
     * the shared executor. The pair of done flags is cleared before either task can set it.
     */
    public static void startTimelineSync(int type) {
        List<NativeContact> linkedContacts = new ArrayList<NativeContact>();
        List<NativeContact> sinaContacts = new ArrayList<NativeContact>();
        List<NativeContact> tencentContacts = new ArrayList<NativeContact>();
        Map<Long, String> sinaSnsIds = new HashMap<Long, String>();
        Map<Long, String> tencentSnsIds = new HashMap<Long, String>();

        // check the type
        if (type == 0) {
            fontSinaDone = false;
            fontTencentDone = false;
        } else {
            backSinaDone = false;
            backTencentDone = false;
        }

        List<NativeContact> contacts = getContactStore().getContacts();
        if (contacts != null) {
            for (NativeContact contact : contacts) {
                if (contact.isLinked()) {
                    linkedContacts.add(contact);
                }
            }
        }

        if (linkedContacts.size() > 0) {
            for (NativeContact c : linkedContacts) {
                // Relations are parsed from sns_list only when absent; both timeline tasks later
                // read and rewrite c.relations, so they rely on this step.
                if (c.relations == null || c.relations.size() == 0) {
                    c.relations = new com.google.gson.Gson().fromJson(c.sns_list,
                            new RelationListType().getType());
                }
                // A contact is added once per matching relation, so two relations with the same
                // sns_id add it twice, while the map keeps the later s_id.
                for (RelationInfo relationInfo : c.relations) {
                    relationInfo.needTimeline = true;
                    if (relationInfo.sns_id == 1) {
                        sinaContacts.add(c);
                        sinaSnsIds.put(c.id, relationInfo.s_id);
                    }
                    if (relationInfo.sns_id == 2) {
                        tencentContacts.add(c);
                        tencentSnsIds.put(c.id, relationInfo.s_id);
                    }
                }
            }
        }
        // The tasks run in parallel; whichever finishes second triggers the completion broadcast.
        runInBackground(new TencentTimelineTask(tencentContacts, tencentSnsIds, type));
        runInBackground(new SinaTimelineTask(sinaContacts, sinaSnsIds, type));
    }

    /**
     * type 2 picks the Tencent provider and any other value Sina; authorize starts the flow from
     * this activity, and the listener receives the callback, type and activity.
     */
    public static void executeTaskForActivity(final Activity activity, final int type,
                                              final ResultCallback callback) {
        AuthProvider api = null;
        if (type == 2) {
            api = new TencentWeiboApi();
        } else {
            api = new SinaWeiboApi();
        }

        SnsBindingCallback listener = new SnsBindingCallback(callback, type, activity);
        api.setListener(listener);

        api.authorize(activity);
    }

    /**
     * A non-null activity with no network fails at once with the no_net string and sends nothing.
     * A null activity skips both the network check and the dialog. If showing the dialog throws,
     * the request still goes out without one. ProgressCallbackHandler later closes any dialog and
     * calls the callback on the main thread.
     */
    public static void postWithActivityDialog(final Activity activity, String message, HttpEntity entity,
                                              ResultCallback callback) {
        if (activity != null && !DeviceInfo.isNetworkAvailable(activity)) {
            callback.onFailure(activity.getResources().getString(R.string.no_net));
        } else {
            LoadingDialog dialog = null;
            if (activity != null) {
                try {
                    dialog = LoadingDialog.show(activity, message);
                } catch(Exception e) {

                }
            }

            ProgressCallbackHandler handler = new ProgressCallbackHandler(dialog, callback);

            InterfaceRequestTask task = new InterfaceRequestTask(entity, handler);
            runInBackground(task);
        }
    }

    /**
     * Same provider choice as executeTaskForActivity, but the listener gets no activity.
     */
    public static void executeTaskForContext(final Context context, final int type,
                                             final ResultCallback callback) {
        AuthProvider api = null;
        if (type == 2) {
            api = new TencentWeiboApi();
        } else {
            api = new SinaWeiboApi();
        }

        OauthCallback listener = new OauthCallback(callback, type);
        api.setListener(listener);

        api.authorize(context);
    }

    /**
     * Unlike postWithActivityDialog, there is no network check, and a failure to show the dialog
     * is not caught.
     */
    public static void postWithContextDialog(final Context context, String message, String url,
                                             HttpEntity entity, ResultCallback callback) {
        LoadingDialog dialog = null;
        if (context != null)
            dialog = LoadingDialog.show(context, message);

        RequestResultHandler handler = new RequestResultHandler(dialog, callback);

        UrlRequestTask task = new UrlRequestTask(url, entity, handler);
        runInBackground(task);
    }

    /**
     * Uses the CoreApplication executor; contact batches go to the separate upload pool instead.
     */
    public static void runInBackground(Runnable runnable) {
        getInstance().getExecutor().execute(runnable);
    }

    /**
     * Returns without uploading when logged out, when skipNextUpload is set (clearing it), or for
     * a null list.
     */
    public static void uploadContacts(List<NativeContact> contacts) {
        if (!getPreferences().isLoggedIn()) {
            return;
        }

        if (skipNextUpload) {
            skipNextUpload = false;
            return;
        }

        if (contacts == null) {
            return;
        }

        List<NativeContact> sub = new ArrayList<NativeContact>();
        int i = 0;
        for (NativeContact c : contacts) {
            sub.add(c);
            // Flushes at every nonzero multiple of 100 and at the last index. With 250 contacts
            // the flushes come at 100, 200 and 249, giving batches of 101, 100 and 49; only the
            // last batch gets mode 0. An empty list sends nothing; a single contact is sent at
            // once with mode 0.
            if (i != 0 && i % 100 == 0 || i == contacts.size() - 1) {
                int mode = 1;
                if (i == contacts.size() - 1) {
                    mode = 0;
                }
                uploadContactBatch(sub, mode);
                sub = new ArrayList<NativeContact>();
            }
            i++;
        }

    }

    public static void uploadContactBatch(List<NativeContact> contacts, int uploadMode) {
        getInstance().getUploadPool().execute(new ContactUploadTask(contacts, uploadMode));
    }

    /**
     * With no activity, there is no dialog and no network check; the result still reaches the main
     * thread.
     */
    public static void postEntityAsync(HttpEntity entity, ResultCallback callback) {
        postWithActivityDialog(null, null, entity, callback);
    }

    /**
     * Adds to indexCounts without resetting it, using getSortKey for Indexable items and toString
     * for anything else. The slot is the first character's code minus 64, so "Bob" adds to slot 2.
     * An empty key, or a slot outside 1 to length-2, counts in the last slot: "bob" gives 34 and
     * lands there, as does a digit. Slot 0 is never touched.
     */
    public static void countIndexLetters(List<?> list, int[] indexCounts) {
        int size = indexCounts.length;
        for (int i = 0; i < list.size(); i++) {
            String letter = null;
            Object o = list.get(i);
            if (o instanceof Indexable) {
                letter = ((Indexable) o).getSortKey();
            } else {
                letter = o.toString();
            }
            if (TextUtils.isEmpty(letter)) {
                indexCounts[size - 1]++;
            } else {
                int index = letter.charAt(0) - 64;
                if (index > 0 && index < (size - 1)) {
                    indexCounts[index]++;
                } else {
                    indexCounts[size - 1]++;
                }
            }
        }
    }

    /**
     * The loop breaks after one pass either way, so only the first number the mobiles map yields
     * is looked up. A hit copies the given contact into the stored one and notifies listeners; a
     * miss only logs. An empty map does nothing.
     */
    public static void updateLocalContact(NativeContact contact) {
        // 通讯录变更时做处理
        for (String mobile : contact.mobiles.values()) {
            NativeContact localContact = (NativeContact) getContactStore().getContactMap().get(mobile);
            if (localContact == null) {
                Logger.logError(TAG, "通讯录变更~!!!!!!!!");
                break;
            }
            localContact.copy(contact);
            getContactStore().notifyListeners();
            break;
        }
    }

    /**
     * Scales by screen density and adds 0.5 before truncating, which rounds non-negative results:
     * density 2.75 and 10 dp give 27.5 + 0.5, so 28.
     */
    public static int calculateDpToPx(Context context, float dpValue) {
        return (int) (context.getResources().getDisplayMetrics().density * dpValue + 0.5f);
    }

    public static void setSyncType(int type) {
        syncType = type;
    }

    public static DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            // Database file "putao.db" at schema version 181.
            databaseHelper = new DatabaseHelper(getInstance().getContext(), "putao.db", 181);
        }
        return databaseHelper;
    }

    public static ImageLoader getAvatarLoader() {
        if (avatarLoader == null) {
            avatarLoader = new ImageLoader(getInstance().getContext(), R.drawable.icon_photo_mi_circle);
        }
        return avatarLoader;
    }

    public static ApiHttpClient getApiClient() {
        if (apiClient == null) {
            apiClient = new ApiHttpClient(getInstance().getContext());
        }
        return apiClient;
    }

    public static long getLastUploadTime() {
        return getPreferences().getLastUploadTime(getInstance().getContext());
    }

    /**
     * Builds the session from the private "preferences" store on first use.
     */
    public static UserSession getPreferences() {
        if (preferences == null) {
            SharedPreferences sharedPreferences = getInstance().getContext()
                    .getSharedPreferences("preferences", Context.MODE_PRIVATE);
            preferences = new UserSession(sharedPreferences);
            // NetworkChangeReceiver keeps it current from here on.
            preferences.setWifiConnected(DeviceInfo.isWifiConnected(getInstance().getContext()));
        }
        // Checked on every call, so a null contactCache is reloaded from the same store whenever
        // it is next read.
        if (preferences.contactCache == null) {
            SharedPreferences sharedPreferences = getInstance().getContext()
                    .getSharedPreferences("preferences", Context.MODE_PRIVATE);
            preferences.contactCache = preferences.loadContactCache(sharedPreferences);
        }
        return preferences;
    }

    public static ContactManager getContactStore() {
        if (contactStore == null) {
            contactStore = new ContactManager();
        }
        return contactStore;
    }

    /**
     * Runs the commands named in replies' next_code.
     */
    public static synchronized ContactSyncHandler getSyncHandler() {
        if (syncHandler == null) {
            syncHandler = new ContactSyncHandler();
        }
        return syncHandler;
    }

    public static void refreshContacts() {
        uploadContacts(getContactStore().getContacts());
    }

    /**
     * Matches each cached ContactInfo to a local contact by its mobile_summary key and keeps one
     * info per local contact id for the database. Infos with no local match are not saved. The
     * return value is still the whole cache, and it may carry is_enshrine changes made here.
     */
    public static List<ContactInfo> mergeContactInfos() {
        List<ContactInfo> contactInfos = getPreferences().contactCache;
        if (contactInfos != null) {
            Map<String, NativeContact> mapByName = getContactStore().getContactMap();
            Map<Long, ContactInfo> contactInfoMap = new HashMap<Long, ContactInfo>();
            for (ContactInfo info : contactInfos) {
                NativeContact nativeContact = mapByName.get(info.mobile_summary);
                if (nativeContact != null) {
                    // When two infos hit the same contact, the newcomer replaces the kept one if
                    // it is bound to SNS and the kept one is not, or else if it is registered and
                    // the kept one is not, and a kept is_enshrine of 1 carries over. For example,
                    // kept is_reg 0 with is_enshrine 1 against new is_reg 1 with is_enshrine 0
                    // stores the new info with is_enshrine set to 1.
                    if (contactInfoMap.containsKey(nativeContact.id)) {
                        ContactInfo containedContact = contactInfoMap.get(nativeContact.id);
                        if (containedContact.is_binding_sns_self != 1 && info.is_binding_sns_self == 1) {
                            if (containedContact.is_enshrine == 1 && info.is_enshrine != 1) {
                                info.is_enshrine = 1;
                            }
                            contactInfoMap.put(nativeContact.id, info);
                        } else if (containedContact.is_reg != 1 && info.is_reg == 1) {
                            if (containedContact.is_enshrine == 1 && info.is_enshrine != 1) {
                                info.is_enshrine = 1;
                            }
                            contactInfoMap.put(nativeContact.id, info);
                        }
                    } else {
                        contactInfoMap.put(nativeContact.id, info);
                    }
                }
            }
            // 此处去除了服务器端返回的属于无效通讯录的联系人
            getDatabaseHelper().getContactDao().updateQueriedContacts(contactInfoMap);
        }
        return contactInfos;
    }

    /**
     * The pattern is the text form of java.util.Date.toString. The US locale keeps English day and
     * month names whatever the device locale is.
     */
    public static SimpleDateFormat getDateFormat() {
        SimpleDateFormat format = (SimpleDateFormat) dateFormatHolder.get();
        if (format == null) {
            format = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", usLocale);
            dateFormatHolder.set(format);
        }
        return format;
    }

    /**
     * Clears the session and drops the session and contact store so their getters rebuild them. It
     * then empties the tables, including SNS rows for ids 1, 2 and 3. An exception stops the
     * remaining steps silently, leaving later tables as they were.
     */
    public static void resetAll() {
        try {
            getPreferences().clear();
            preferences = null;
            contactStore = null;

            getDatabaseHelper().getAttentionDao().deleteAll();
            getDatabaseHelper().getContactDao().clearContacts();
            getDatabaseHelper().getMobileDao().clearContacts();
            getDatabaseHelper().getPropertyDao().clearNotify();
            getDatabaseHelper().getRecommendDao().clearRecommends();
            getDatabaseHelper().getSnsDao().deleteBySnsId(1);
            getDatabaseHelper().getSnsDao().deleteBySnsId(2);
            getDatabaseHelper().getSnsDao().deleteBySnsId(3);
            getDatabaseHelper().getAttributionDao().deleteAll();
            getDatabaseHelper().getLineModelDao().clearLineModels();
        } catch (Exception e) {

        }
    }

    public static int getSyncType() {
        return syncType;
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged and
        // unwrapped.
        throw (T) thrown;
    }
}
