/*
 * Covers signing in from the landing screen with each network against the stubs. It then checks
 * the preferences the app saved and the binding the backend kept. signIn picks the landing button
 * by network type and plays the browser. Sina and Tencent authorize in a dialog's WebView. Renren
 * uses its own activity, whose result is passed back to the landing screen. Other tests reuse
 * binding, signIn and authorizeInDialog.
 */
package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import so.putao.community.CommunityHelper;
import so.putao.community.Phone;
import so.putao.community.R;

/** Signing in on the landing screen with a Sina, Tencent or Renren account. */
@RunWith(RobolectricTestRunner.class)
public class SnsLoginTest {

    @Test
    public void signingInWithSinaWeiboOpensHome() throws Exception {
        Phone.freshServers();
        // The Sina stub assigns the user id and returns it as idstr.
        String uid = Phone.stub("POST", "/stub/sina/users", "{\"name\":\"微博小王\"}").get("idstr").getAsString();

        assertTrue(signIn(1, uid) instanceof HomeActivity);
        assertEquals(uid, CommunityHelper.getPreferences().sinaUserId);
        assertEquals("微博小王", CommunityHelper.getPreferences().name);
        assertEquals(uid, binding(1).get("s_id").getAsString());
    }

    @Test
    public void signingInWithTencentWeiboOpensHome() throws Exception {
        Phone.freshServers();
        Phone.stub("POST", "/stub/tencent/users", "{\"id\":\"xiaoli\",\"name\":\"小李\"}");

        assertTrue(signIn(2, "xiaoli") instanceof HomeActivity);
        assertEquals("xiaoli", CommunityHelper.getPreferences().tencentUserId);
        // The token the app stored must be the one the backend holds for Tencent.
        assertEquals(binding(2).get("access_token").getAsString(), CommunityHelper.getPreferences().tencentToken);
        assertEquals("小李", binding(2).get("sns_name").getAsString());
    }

    @Test
    public void signingInWithRenrenOpensHome() throws Exception {
        Phone.freshServers();
        // The Renren stub returns the new id as uid.
        String id = Phone.stub("POST", "/stub/renren/users", "{\"name\":\"人人小张\"}").get("uid").getAsString();

        assertTrue(signIn(3, id) instanceof HomeActivity);
        assertEquals(id, CommunityHelper.getPreferences().renrenUid);
        assertEquals(id, binding(3).get("s_id").getAsString());
    }

    /** From the launch: the landing screen's button of that network, its sign-in page as that user; the screen that follows. */
    static Activity signIn(int snsType, String user) throws Exception {
        Phone.launch();
        Activity landing = Phone.next();
        // The buttons are tapped only once the landing content is visible.
        Phone.until(() -> landing.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        // Type 1 is Sina, 2 is Tencent, and anything else is Renren.
        landing.findViewById(snsType == 1 ? R.id.landing_sns_sina : snsType == 2 ? R.id.landing_sns_t : R.id.landing_sns_renren)
                .performClick();
        if (snsType == 3) {
            renrenPage(landing, user);
        } else {
            authorizeInDialog(user);
        }
        return Phone.next();
    }

    /** Plays the browser in the authorization dialog: the stand-in's page signs the user in and redirects. */
    static void authorizeInDialog(String user) {
        WebView web = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        // The authorize URL the dialog loaded is followed as user; the redirect location is what
        // the app's client intercepts to finish the login.
        String location = Phone.redirect(shadowOf(web).getLastLoadedUrl() + "&stub_user=" + user);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, location);
    }

    /** The Renren sign-in page that caller opened, played as the browser; its result goes back to caller. */
    static void renrenPage(Activity caller, String user) throws Exception {
        Activity page = Phone.next();
        WebView web = page.findViewById(R.id.webviewid);
        String location = Phone.redirect(shadowOf(web).getLastLoadedUrl() + "&stub_user=" + user);
        // Renren's client gets both the redirect and the finished-page callback, which the shadow
        // WebView never fires on its own.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, location);
        shadowOf(web).getWebViewClient().onPageFinished(web, location);
        // The page's result is delivered to caller with the page's own intent, since Robolectric
        // does not pass it back.
        shadowOf(caller).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        Phone.until(() -> true);
    }

    /** The binding of that network held by the backend stand-in's only user, or null. */
    static JsonObject binding(int snsId) {
        JsonObject users = Phone.stub("GET", "/stub/state", null).getAsJsonObject("backend").getAsJsonObject("users");
        // Fails unless the backend has exactly one user; returns null when that user has no
        // binding for snsId.
        assertEquals(1, users.size());
        for (JsonElement b : users.entrySet().iterator().next().getValue().getAsJsonObject().getAsJsonArray("bsi_list")) {
            if (b.getAsJsonObject().get("sns_id").getAsInt() == snsId) {
                return b.getAsJsonObject();
            }
        }
        return null;
    }
}
