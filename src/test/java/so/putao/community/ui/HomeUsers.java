/*
 * Static setup steps shared by the home-screen tests, all done through Phone.backend and
 * Phone.stub before or around the app's own screens. register, bind, link and post change server
 * state; phoneLogin then walks the launcher, landing and login screens to the home activity. link
 * uses summary, a CRC32 of the number, as the key under which the backend keeps a user's
 * relations, and user and the tests read that key back.
 */
package so.putao.community.ui;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;

import java.util.zip.CRC32;

import so.putao.community.Phone;
import so.putao.community.R;

/** What the main-screen tests do before the screen: users, bindings, links and posts at the stand-in, and the login. */
final class HomeUsers {

    /**
     * Only static helpers, so no instances.
     */
    private HomeUsers() {
    }

    /** Registers the number on the backend with a name and password, as its owner did on their own phone; returns the session token. */
    static String register(String mobile, String name, String password) {
        // The first request sends number and password. The verification code is then read from the
        // SMS outbox, and the second request sends it with the name and returns the token.
        Phone.backend("{\"action_code\":\"1001\",\"mobile\":\"" + mobile + "\",\"pass_word\":\"" + password + "\"}");
        String code = Phone.stub("GET", "/stub/sms/outbox?mobile=" + mobile, null).get("code").getAsString();
        return Phone.backend("{\"action_code\":\"1002\",\"mobile\":\"" + mobile + "\",\"verification_code\":\"" + code
                + "\",\"name\":\"" + name + "\"}").get("token").getAsString();
    }

    /** Creates the account on the network (sina, tencent or renren) and binds it to the backend user (4005). */
    static void bind(String token, String net, String id, String name) {
        Phone.stub("POST", "/stub/" + net + "/users", "{\"id\":\"" + id + "\",\"name\":\"" + name + "\"}");
        JsonObject t = Phone.stub("POST", "/stub/" + net + "/token", "{\"user\":\"" + id + "\"}");
        // For tencent the access token gets "&" plus token_secret appended; other networks send
        // the access token alone.
        String access = t.get("access_token").getAsString() + (net.equals("tencent") ? "&" + t.get("token_secret").getAsString() : "");
        Phone.backend("{\"action_code\":\"4005\",\"token\":\"" + token + "\",\"sns_id\":" + snsId(net) + ",\"s_id\":\"" + id
                + "\",\"access_token\":\"" + access + "\"}");
    }

    /** The user links the phone contact with this number to the account (2012), as from another phone. */
    static void link(String token, String mobile, String net, String id) {
        // Only the CRC32 summary of the number goes in mobile_summarys, never the number itself.
        Phone.backend("{\"action_code\":\"2012\",\"token\":\"" + token + "\",\"sns_id\":" + snsId(net) + ",\"s_id\":\"" + id
                + "\",\"mobile_summarys\":[\"" + summary(mobile) + "\"]}");
    }

    /** The account posted on its network so many minutes ago. */
    static void post(String net, String id, String text, int minutesAgo) {
        // The 60000L makes the product a long, so large minute counts do not overflow int. For
        // example, 90 minutes gives 5,400,000 ms before now.
        Phone.stub("POST", "/stub/" + net + "/statuses", "{\"user\":\"" + id + "\",\"text\":\"" + text + "\",\"time\":"
                + (System.currentTimeMillis() - minutesAgo * 60000L) + "}");
    }

    /** Launches the app, logs in with the number and password, and returns the main screen. */
    static HomeActivity phoneLogin(String mobile, String password) throws Exception {
        // Worked by touch, the screen is in touch mode: no row of a list takes the focus and scrolls it.
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        // The screens are walked in order: launch, tap phone login on the landing screen, fill the
        // login screen, and submit.
        Phone.launch();
        Phone.next().findViewById(R.id.phone_login_btn).performClick();
        Activity login = Phone.next();
        ((EditText) login.findViewById(R.id.phone_number)).setText(mobile);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.phone_login_btn).performClick();
        // The cast fails if the login did not end on the home screen.
        HomeActivity home = (HomeActivity) Phone.next();
        // the phone book goes up after the login; its reply would bring back the links from before the test's next step
        Phone.uploaded();
        return home;
    }

    /** Waits until the screen shows all these texts; fails with what it shows instead. */
    static void shows(Activity activity, String... texts) {
        // On timeout the error lists every text the screen shows, to show what differed.
        if (!Phone.until(() -> Phone.texts(activity).containsAll(java.util.Arrays.asList(texts)))) {
            throw new AssertionError("the screen shows " + Phone.texts(activity));
        }
    }

    static String summary(String mobile) {
        // getBytes uses the platform's default charset. getValue gives the unsigned 32-bit CRC as
        // a long, written here as a plain decimal string.
        CRC32 crc = new CRC32();
        crc.update(mobile.getBytes());
        return "" + crc.getValue();
    }

    /** What the backend holds for the user with this number (its users map entry). */
    static JsonObject user(String mobile) {
        JsonObject users = Phone.stub("GET", "/stub/state", null).getAsJsonObject("backend").getAsJsonObject("users");
        // Users are scanned in key order and the first with a matching mobile is returned; a user
        // with no mobile field is skipped.
        for (String uid : users.keySet()) {
            JsonObject u = users.getAsJsonObject(uid);
            if (u.has("mobile") && mobile.equals(u.get("mobile").getAsString())) {
                return u;
            }
        }
        throw new AssertionError("no user with " + mobile);
    }

    private static int snsId(String net) {
        // sina maps to 1, tencent to 2, and any other name to 3.
        return net.equals("sina") ? 1 : net.equals("tencent") ? 2 : 3;
    }
}
