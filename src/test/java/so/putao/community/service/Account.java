/*
 * Static helpers for the background tests: they drive the app's screens through Phone and post
 * commands to one backend endpoint. Paths under /stub/ emulate the SMS outbox and the SNS
 * networks' token, user and status services. A test usually calls signUp first so a session token
 * exists, then bind, link and refresh to set up server-side relations, then service or phoneState
 * to run the background code, and reads the outcome with notification, broadcasts or windows.
 */
package so.putao.community.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obvezo.core.net.AccessToken;
import com.obvezo.core.sns.datamodel.MoblileModelHolder;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import so.putao.community.CommunityHelper;
import so.putao.community.Phone;
import so.putao.community.R;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.http.bean.BaseRequestData;
import so.putao.community.http.bean.BindingSnsExRequestData;
import so.putao.community.http.bean.BindingSnsExResponseData;
import so.putao.community.http.bean.ContactToSnsFriendRequestData;
import so.putao.community.ui.HomeActivity;

/** The user of the background tests: signed up by SMS code on this phone, and what they did on the server before. */
final class Account {
    /**
     * Every command is posted to this one endpoint; the action_code in the JSON body selects the
     * command.
     */
    static final String URL = "http://android1.server.example/PT_SERVER/interface.s";

    private Account() {
    }

    /** Signs up with this mobile through the login screens (SMS code), on a phone with these contacts; returns the home screen. */
    static Activity signUp(String mobile, String... contacts) throws Exception {
        // The contacts come as string pairs, so four strings make two contacts; the wait below
        // compares against length / 2.
        Phone.contacts(contacts);
        // Phone.contacts returns as soon as a list is loaded, which may be the one from before the contacts came
        assertTrue(Phone.until(() -> CommunityHelper.getContactStore().getContacts() != null
                && CommunityHelper.getContactStore().getContacts().size() == contacts.length / 2));
        Phone.launch();
        // Each Phone.next() is used as the screen the previous click opened, so these clicks must
        // stay in this order.
        Phone.next().findViewById(R.id.phone_login_btn).performClick();
        Phone.next().findViewById(R.id.forget_pwd).performClick();
        Activity main = Phone.next();
        assertTrue(Phone.until(() -> main.findViewById(R.id.phone_num) != null && main.findViewById(R.id.phone_num).isShown()));
        ((EditText) main.findViewById(R.id.phone_num)).setText(mobile);
        main.findViewById(R.id.get_verification_code).findViewById(R.id.submit).performClick();
        assertTrue(Phone.until(() -> main.findViewById(R.id.verification_code) != null && main.findViewById(R.id.verification_code).isShown()));
        // The verification code is read from the SMS outbox for this number, since no one is there
        // to type it.
        String code = Phone.stub("GET", "/stub/sms/outbox?mobile=" + mobile, null).get("code").getAsString();
        ((EditText) main.findViewById(R.id.verification_code)).setText(code);
        main.findViewById(R.id.submit_verification_code).findViewById(R.id.submit).performClick();
        Activity home = Phone.next();
        assertTrue(home instanceof HomeActivity);
        // the phone book goes up after the sign-up
        assertTrue(contacts.length == 0 || Phone.until(() -> CommunityHelper.uploadCounter > 0));
        // a second upload still on its way would bring back the links from before the test's own
        Phone.uploaded();
        return home;
    }

    /** Sends one command to the backend with this phone's session, as the app's screens do; the reply as JSON. */
    static JsonObject send(BaseRequestData<?> request) throws Exception {
        // getObject runs the request's own reply handling as a screen would, but the caller gets
        // the raw JSON so it can check any field.
        String body = CommunityHelper.getApiClient().post(URL, request.getData()).execute().getBody();
        request.getObject(body);
        return JsonParser.parseString(body).getAsJsonObject();
    }

    /** Binds a new account of this network (1 Sina, 3 Renren) to this user, as the bind screens do after their OAuth page. */
    static void bind(int snsId, String uid, String name) throws Exception {
        // Any snsId other than 1 is treated as Renren.
        String net = snsId == 1 ? "sina" : "renren";
        snsUser(net, uid, name);
        // The access token comes from the network's token endpoint for this uid, as the OAuth page
        // would hand it back.
        AccessToken token = new AccessToken(Phone.stub("POST", "/stub/" + net + "/token", "{\"user\":\"" + uid + "\"}").get("access_token").getAsString(), uid);
        BindingSnsExRequestData request = new BindingSnsExRequestData(token, snsId);
        BindingSnsExResponseData response = request.getObject(CommunityHelper.getApiClient().post(URL, request.getData()).execute().getBody());
        assertEquals("0000", response.ret_code);
        // Saving the binding locally as the bind screens do makes later session-based requests
        // carry it.
        CommunityHelper.getPreferences().saveSnsBinding(token, snsId, response);
    }

    static void snsUser(String net, String uid, String name) {
        Phone.stub("POST", "/stub/" + net + "/users", "{\"id\":\"" + uid + "\",\"name\":\"" + name + "\"}");
    }

    /** A post by this SNS user; the stand-in's reply. */
    static JsonObject post(String net, String uid, String text) {
        return Phone.stub("POST", "/stub/" + net + "/statuses", "{\"user\":\"" + uid + "\",\"text\":\"" + text + "\"}");
    }

    /** Someone who signed up on their own phone with this mobile and name, and gave these profile fields (4003: "birthday" "1990-3-7", "company" …). */
    static void friend(String mobile, String name, String... fields) throws Exception {
        // 1001 asks for an SMS code, 1002 signs up with that code and returns the friend's own
        // token, and each 4003 sets one profile field with that token.
        raw("{\"action_code\":\"1001\",\"mobile\":\"" + mobile + "\"}");
        String code = Phone.stub("GET", "/stub/sms/outbox?mobile=" + mobile, null).get("code").getAsString();
        String token = raw("{\"action_code\":\"1002\",\"mobile\":\"" + mobile + "\",\"verification_code\":\"" + code
                + "\",\"name\":\"" + name + "\"}").get("token").getAsString();
        // Fields go as name/value pairs; a trailing name without a value is ignored because of i +
        // 1 < length.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            raw("{\"action_code\":\"4003\",\"token\":\"" + token + "\",\"" + fields[i] + "\":\"" + fields[i + 1] + "\"}");
        }
    }

    /** One backend command from another phone. */
    private static JsonObject raw(String json) throws Exception {
        // The literal JSON is posted without this phone's session, so it acts as another device; a
        // reply other than 0000 fails with the whole reply as the message.
        JsonObject reply = JsonParser.parseString(CommunityHelper.getApiClient().post(URL,
                new StringEntity(json, ContentType.create("application/json", "UTF-8"))).execute().getBody()).getAsJsonObject();
        assertEquals(reply.toString(), "0000", reply.get("ret_code").getAsString());
        return reply;
    }

    /** Loads the relations and followed accounts from the server, as a pull on the contacts list does. */
    static void refresh() {
        // tryRefresh runs on its own thread and its result goes into a one-element array because
        // the lambda can't assign a local; Phone.until waits for it.
        boolean[] done = new boolean[1];
        new Thread(() -> done[0] = CommunityHelper.getPreferences().tryRefresh(true)).start();
        assertTrue(Phone.until(() -> done[0]));
    }

    /** Links the contact with this number to an SNS account on the server (as the link screens do). */
    static void link(String mobile, int snsId, String sId) throws Exception {
        assertEquals("0000", send(new ContactToSnsFriendRequestData(sId, snsId, Arrays.asList(summary(mobile)))).get("ret_code").getAsString());
    }

    /** The mobile_summary the app keeps for this number of the phone book. */
    static String summary(String mobile) {
        // The first contact whose mobiles map holds the number wins; with no match the test fails
        // instead of returning null.
        for (NativeContact contact : CommunityHelper.getContactStore().getContacts()) {
            if (contact.mobiles.containsKey(mobile)) {
                return contact.mobiles.get(mobile);
            }
        }
        throw new AssertionError("no contact has " + mobile);
    }

    /** The phone restarts: a new process, nothing uploaded since. */
    static void restart() {
        // Only the upload counter is reset, so signUp's and other waits on it start again from
        // zero.
        CommunityHelper.uploadCounter = 0;
    }

    /** The phone's clock shows this hour of the day (its time zone is set so). */
    static void clockAt(int hour) {
        int utc = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour();
        // Example: for hour 9 at 22 UTC, (9 − 22) % 24 = −13, and +24 then %24 gives 11, so the
        // zone is GMT+11:00; offsets above 14 wrap negative, so 16 becomes GMT-08:00, keeping the
        // zone between −9 and +14.
        int offset = ((hour - utc) % 24 + 24) % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 14 ? offset - 24 : offset)));
    }

    /** PutaoService as Android creates it after a startService. */
    static PutaoService service() {
        // create runs onCreate and startCommand(0, 1) delivers one start with flags 0 and start id
        // 1.
        return Robolectric.buildService(PutaoService.class).create().startCommand(0, 1).get();
    }

    /** Lets this much simulated time pass on the main looper, then waits for the background work the condition needs. */
    static boolean after(Duration time, java.util.function.BooleanSupplier condition) {
        // idleFor advances the main looper's clock and runs the tasks due in that span; work on
        // other threads is then awaited by Phone.until.
        shadowOf(Looper.getMainLooper()).idleFor(time);
        return Phone.until(condition);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The text of the notification posted under this id, or null. */
    static String notification(int id) {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(id);
        // String.valueOf turns a missing content text into the string "null", so only a missing
        // notification gives null.
        return n == null ? null : String.valueOf(shadowOf(n).getContentText());
    }

    /** The broadcasts the app sent with this action. */
    static long broadcasts(String action) {
        // Counts every matching broadcast the shadow application recorded, not just new ones.
        return shadowOf(app()).getBroadcastIntents().stream().filter(i -> action.equals(i.getAction())).count();
    }

    static Intent nextStartedService() {
        // Each call takes the next queued start, so repeated calls walk through the started
        // services in order.
        return shadowOf(app()).getNextStartedService();
    }

    /** The contact with this number is linked to a Renren account that posted this; the service's contact sync fetched it. */
    static void renrenFriendPosted(String mobile, String text) throws Exception {
        // The order matters: bind an own Renren account, create the friend's account, link the
        // contact to it, refresh so the app knows the relation, post, then start the service.
        bind(3, "2001", "小明");
        snsUser("renren", "2002", "李雷");
        link(mobile, 3, "2002");
        refresh();
        post("renren", "2002", text);
        service();
        long id = CommunityHelper.getDatabaseHelper().getMobileDao().getMobileIdByMobile(mobile);
        MoblileModelHolder latest = new MoblileModelHolder();
        // Waits until the stored contact model for the number's mobile id shows the post as its
        // latest status, after five simulated minutes.
        assertTrue(after(Duration.ofMinutes(5), () -> CommunityHelper.getDatabaseHelper().getContactDao().loadContactModel("" + id, latest)
                && text.equals(latest.mb.getNew_webio())));
    }

    /** The floating windows on the screen (the call cards, over the phone's own call screen). */
    static List<View> windows() {
        WindowManager wm = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
        // Only TYPE_PHONE windows are kept, so ordinary views the window manager holds are left
        // out.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().stream()
                .filter(v -> ((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_PHONE)
                .collect(java.util.stream.Collectors.toList());
    }

    /** A phone-state broadcast, as the telephony service sends it. */
    static void phoneState(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
        // The incoming number is added only when given, as for states without a caller.
        if (number != null) {
            intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        }
        app().sendBroadcast(intent);
        Phone.until(() -> true);
    }

    /** Drags the card: a finger down at (10, 10) inside it where it is, moved to this point of the screen and lifted there. */
    static void drag(View card, int x, int y) {
        // All three events share one down time, so they form a single gesture.
        long t = android.os.SystemClock.uptimeMillis();
        card.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, 10, 10));
        card.dispatchTouchEvent(touch(t, MotionEvent.ACTION_MOVE, x, y));
        card.dispatchTouchEvent(touch(t, MotionEvent.ACTION_UP, x, y));
    }

    /** An event at the screen point (x, y), at (10, 10) inside the card. */
    private static MotionEvent touch(long downTime, int action, int x, int y) {
        MotionEvent event = MotionEvent.obtain(downTime, downTime, action, x, y, 0);
        // obtain sets both the raw and the local point to (x, y); this offset moves only the local
        // point. Example: for (300, 500) the offset is (−290, −490), so local is (10, 10) and raw
        // stays (300, 500).
        event.offsetLocation(10 - x, 10 - y);
        return event;
    }

    static String text(View view, int id) {
        // The view found by id must be a TextView, otherwise the cast throws.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
