/*
 * Test helpers that build the SNS world around a screen under test and then drive or read it.
 * create resets the stubs, makes the user on all three networks, binds them to one backend user
 * and stores settings. It returns the backend token that link and the other backend calls need.
 * Friend posts and comments go straight to the network stubs. signIn then logs in through Renren
 * so that the app receives every binding. The reading helpers walk view trees, list adapters and
 * the /stub/state dump.
 */
package so.putao.community.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

import org.robolectric.RuntimeEnvironment;

import so.putao.community.Phone;
import so.putao.community.R;
import so.putao.community.businessbean.Status;

/** What the SNS-post tests do around the screen under test: 小明 on the three networks, his friends' posts, the sign-in, reading rows. */
final class SnsAccounts {
    /**
     * The user's id on each network, used both as the stub user id and as s_id at the backend.
     */
    static final String SINA = "1001", TENCENT = "xiaoming", RENREN = "3001";

    private SnsAccounts() {
    }

    /**
     * Creates 小明 on Sina, Tencent and Renren and binds all three to one backend user with these settings
     * (ConfigSetting keys), as the app would have done from another phone (1005, 4005, 0007).
     */
    static String create(String config) throws Exception {
        // users() resets all servers first, so create always starts from an empty world.
        users();
        JsonObject sina = Phone.stub("POST", "/stub/sina/token", "{\"user\":\"" + SINA + "\"}");
        JsonObject tencent = Phone.stub("POST", "/stub/tencent/token", "{\"user\":\"" + TENCENT + "\"}");
        // The 1005 reply carries the backend token that every later call in this method needs.
        String token = Phone.backend("{\"action_code\":\"1005\",\"sns_id\":1,\"s_id\":\"" + SINA + "\",\"access_token\":\""
                + sina.get("access_token").getAsString() + "\"}").get("token").getAsString();
        // Tencent's credential is sent as access_token and token_secret joined by '&'.
        Phone.backend("{\"action_code\":\"4005\",\"token\":\"" + token + "\",\"sns_id\":2,\"s_id\":\"" + TENCENT
                + "\",\"access_token\":\"" + tencent.get("access_token").getAsString() + "&"
                + tencent.get("token_secret").getAsString() + "\"}");
        String renren = Phone.stub("POST", "/stub/renren/token", "{\"user\":\"" + RENREN + "\"}").get("access_token").getAsString();
        Phone.backend("{\"action_code\":\"4005\",\"token\":\"" + token + "\",\"sns_id\":3,\"s_id\":\"" + RENREN
                + "\",\"access_token\":\"" + renren + "\"}");
        // config is pasted in as raw JSON, so it must be an object such as {"kTimeLineModel":1}.
        Phone.backend("{\"action_code\":\"0007\",\"token\":\"" + token + "\",\"config_map\":" + config + "}");
        return token;
    }

    /**
     * Puts a friend in the phone book and links that number to the friend's account on one network (2012), as 小明 had
     * done from another phone.
     */
    static void link(String token, String name, String mobile, int snsId, String sId) {
        Phone.contacts(name, mobile);
        // The backend matches numbers by summary: the decimal CRC32 of the number's bytes, the
        // same value SpecialFollowTest.summary computes.
        CRC32 crc = new CRC32();
        crc.update(mobile.getBytes());
        Phone.backend("{\"action_code\":\"2012\",\"token\":\"" + token + "\",\"sns_id\":" + snsId + ",\"s_id\":\"" + sId
                + "\",\"mobile_summarys\":[\"" + crc.getValue() + "\"]}");
    }

    /** Creates 小明 on Sina, Tencent and Renren, with nothing bound at the backend yet. */
    static void users() {
        Phone.freshServers();
        Phone.stub("POST", "/stub/sina/users", "{\"id\":\"" + SINA + "\",\"name\":\"小明\"}");
        Phone.stub("POST", "/stub/tencent/users", "{\"id\":\"" + TENCENT + "\",\"name\":\"小明\"}");
        Phone.stub("POST", "/stub/renren/users", "{\"id\":\"" + RENREN + "\",\"name\":\"小明\"}");
    }

    /**
     * Signs in to the app with 小明's Renren account from the landing screen, so that the login reply hands the app
     * all three bindings; returns the screen the app opens.
     */
    static Activity signIn() throws Exception {
        Phone.launch();
        Activity landing = Phone.next();
        landing.findViewById(R.id.landing_sns_renren).performClick();
        Activity login = Phone.next();
        WebView web = (WebView) login.findViewById(R.id.webviewid);
        // The stub's authorize page is followed with stub_user naming the Renren user, and the
        // redirect it returns is the success URL.
        String success = Phone.redirect(shadowOf(web).getLastLoadedUrl() + "&stub_user=" + RENREN);
        web.loadUrl(success);
        // Robolectric's WebView loads nothing, so the app's client is told by hand that the page
        // finished.
        shadowOf(web).getWebViewClient().onPageFinished(web, success);
        // The login screen's result goes back to the landing screen by hand; the screen the
        // landing then opens is what this method returns.
        shadowOf(landing).receiveResult(shadowOf(landing).getNextStartedActivityForResult().intent,
                shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        return Phone.next();
    }

    /** A post a network's user made there a minute ago. */
    static long post(String net, String user, String text) {
        return id(Phone.stub("POST", "/stub/" + net + "/statuses", "{\"user\":\"" + user + "\",\"text\":\"" + text + "\",\"time\":"
                + (System.currentTimeMillis() - 60000) + "}"));
    }

    /** A comment of a network's user on a post there. */
    static long comment(String net, String user, long root, String text) {
        // Comments carry no time; root ties the comment to its post's id.
        return id(Phone.stub("POST", "/stub/" + net + "/statuses", "{\"user\":\"" + user + "\",\"kind\":\"comment\",\"root\":"
                + root + ",\"text\":\"" + text + "\"}"));
    }

    /** The id of a post as its network shows it (Renren: post_id). */
    static long id(JsonObject post) {
        // Renren posts carry post_id; the other networks use id.
        return post.get(post.has("post_id") ? "post_id" : "id").getAsLong();
    }

    /** The network's posts and comments as the stand-in holds them now. */
    static JsonObject posts(String net) {
        return Phone.stub("GET", "/stub/state", null).getAsJsonObject(net).getAsJsonObject("posts");
    }

    /** Posts and comments of one user at the stand-in, oldest first. */
    static List<JsonObject> byUser(String net, String uid) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (java.util.Map.Entry<String, JsonElement> e : posts(net).entrySet()) {
            if (uid.equals(e.getValue().getAsJsonObject().get("uid").getAsString())) {
                l.add(e.getValue().getAsJsonObject());
            }
        }
        return l;
    }

    /** Waits for the row showing this text in the activity's list, taps it and returns the screen it opens. */
    static Activity tapRow(Activity activity, String text) throws Exception {
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // A one-element array lets the lambda record the position it found.
        int[] position = {-1};
        Phone.until(() -> (position[0] = rowWith(list, text)) >= 0);
        // The wait's result is not relied on alone; a missing row fails with every text on screen
        // listed.
        if (position[0] < 0) {
            throw new AssertionError("no row shows " + text + ": " + Phone.texts(activity));
        }
        // getChildAt counts only laid-out rows, so the adapter position is shifted by the first
        // visible one: position 5 with row 3 first visible is child 2.
        list.performItemClick(list.getChildAt(position[0] - list.getFirstVisiblePosition()), position[0], 0);
        return Phone.next();
    }

    /**
     * Scans only the rows currently laid out and returns an adapter position, or -1 when none
     * matches.
     */
    private static int rowWith(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<String>();
            collect(list.getChildAt(i), texts);
            if (texts.contains(text)) {
                return list.getFirstVisiblePosition() + i;
            }
        }
        return -1;
    }

    /**
     * Gathers the text of every TextView under view, depth first, so a row matches on any nested
     * label.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The first view of this type under root, depth first. */
    static <T extends View> T first(View root, Class<T> type) {
        // Returns root itself when it already has the type, and null when nothing under it does.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * 小红 in the phone book, linked to her Sina and Renren accounts, with a Sina post with a picture and a shared
     * link on Renren; then the sign-in. Returns the home screen.
     */
    static Activity friendWithPictureAndLink(String config) throws Exception {
        String token = create(config);
        Phone.stub("POST", "/stub/sina/users", "{\"id\":\"1002\",\"name\":\"小红\"}");
        Phone.stub("POST", "/stub/renren/users", "{\"id\":\"3002\",\"name\":\"小红\"}");
        Phone.stub("POST", "/stub/renren/follow", "{\"from\":\"" + RENREN + "\",\"to\":\"3002\"}");
        // The same number is linked twice, once per network, so one contact maps to both accounts.
        link(token, "小红", "13900000002", 1, "1002");
        link(token, "小红", "13900000002", 3, "3002");
        // Both posts share one timestamp a minute in the past.
        long earlier = System.currentTimeMillis() - 60000;
        Phone.stub("POST", "/stub/sina/statuses", "{\"user\":\"1002\",\"text\":\"带图的微博\",\"pic\":true,\"time\":" + earlier + "}");
        Phone.stub("POST", "/stub/renren/statuses", "{\"user\":\"3002\",\"type\":\"share\",\"title\":\"好文章\","
                + "\"url\":\"http://android1.server.example/stub/files/article\",\"description\":\"值得一读\",\"text\":\"推荐\",\"time\":"
                + earlier + "}");
        return signIn();
    }

    /** The row the wall's list builds for the post with this text or title, as its adapter renders it. */
    static View wallRow(Activity activity, String text) {
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // Searches the adapter rather than the visible rows, so a post off screen is still found.
        Phone.until(() -> position(list, text) >= 0);
        int position = position(list, text);
        if (position < 0) {
            throw new AssertionError("no post " + text + " on the wall");
        }
        // Passing no convertView makes the adapter build a fresh row for this position.
        return list.getAdapter().getView(position, null, list);
    }

    private static int position(ListView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Matches a post on its text or, for shared links, on its title.
            if (item instanceof Status && (text.equals(((Status) item).text) || text.equals(((Status) item).title))) {
                return i;
            }
        }
        return -1;
    }

    /** The next screen the app asked Android to open, without bringing it up. */
    static Intent started() {
        // Robolectric removes the intent it returns, so each call gives the next one, or null when
        // none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
