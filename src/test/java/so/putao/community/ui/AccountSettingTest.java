/*
 * Checks the account screen reached from settings. Each test signs in through SnsLoginTest with
 * one SNS account, opens the screen with accountScreen and binds or unbinds another account by
 * tapping its row text. The binding then has to show on screen, in UserSession and on the server
 * through SnsLoginTest.binding. In these tests 1 is Sina, 2 is Tencent and 3 is Renren. The last
 * test signs in with a one-second Sina token, lets it lapse and checks that the row asks for
 * authorization again.
 */
package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import so.putao.community.CommunityHelper;
import so.putao.community.Phone;
import so.putao.community.R;

/** The account screen (settings → account): binding and unbinding SNS accounts, and an expired Sina token. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingTest {

    @Test
    public void bindingTencentWeibo() throws Exception {
        Phone.freshServers();
        // Creating a Renren user on the server returns JSON whose uid field the sign-in uses.
        String renren = Phone.stub("POST", "/stub/renren/users", "{\"name\":\"人人小张\"}").get("uid").getAsString();
        Phone.stub("POST", "/stub/tencent/users", "{\"id\":\"xiaoli\",\"name\":\"小李\"}");
        // Signed in with Renren (3), so that Tencent (2) is still unbound and its "授权腾讯微博" row can
        // be tapped.
        Activity account = accountScreen(SnsLoginTest.signIn(3, renren));

        Phone.tap(account.getWindow().getDecorView(), "授权腾讯微博");
        SnsLoginTest.authorizeInDialog("xiaoli");

        assertTrue(Phone.until(() -> Phone.texts(account).contains("小李")));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("xiaoli", CommunityHelper.getPreferences().tencentUserId);
        assertEquals("xiaoli", SnsLoginTest.binding(2).get("s_id").getAsString());
    }

    @Test
    public void bindingRenren() throws Exception {
        Phone.freshServers();
        String sina = Phone.stub("POST", "/stub/sina/users", "{\"name\":\"微博小王\"}").get("idstr").getAsString();
        String renren = Phone.stub("POST", "/stub/renren/users", "{\"name\":\"人人小张\"}").get("uid").getAsString();
        Activity account = accountScreen(SnsLoginTest.signIn(1, sina));

        Phone.tap(account.getWindow().getDecorView(), "授权人人网");
        SnsLoginTest.renrenPage(account, renren);

        assertTrue(Phone.until(() -> Phone.texts(account).contains("人人小张")));
        assertEquals(renren, CommunityHelper.getPreferences().renrenUid);
        assertEquals(renren, SnsLoginTest.binding(3).get("s_id").getAsString());
    }

    @Test
    public void unbindingTencentWeibo() throws Exception {
        Phone.freshServers();
        Phone.stub("POST", "/stub/tencent/users", "{\"id\":\"xiaoli\",\"name\":\"小李\"}");
        Activity account = accountScreen(SnsLoginTest.signIn(2, "xiaoli"));

        Phone.tap(account.getWindow().getDecorView(), "小李");
        // Tapping the bound name opens a confirmation dialog; positiveButton confirms the
        // unbinding.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();

        assertTrue(Phone.until(() -> Phone.texts(account).contains("授权腾讯微博")));
        assertFalse(CommunityHelper.getPreferences().isTencentBound());
        // binding returns null once the server holds no binding for that SNS id.
        assertNull(SnsLoginTest.binding(2));
    }

    @Test
    public void unbindingRenren() throws Exception {
        Phone.freshServers();
        String renren = Phone.stub("POST", "/stub/renren/users", "{\"name\":\"人人小张\"}").get("uid").getAsString();
        Activity account = accountScreen(SnsLoginTest.signIn(3, renren));

        Phone.tap(account.getWindow().getDecorView(), "人人小张");
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();

        assertTrue(Phone.until(() -> Phone.texts(account).contains("授权人人网")));
        assertFalse(CommunityHelper.getPreferences().isRenrenBound());
        assertNull(SnsLoginTest.binding(3));
    }

    /** Sina answers 21327 once the token's lifetime is over: the account shows as expired and its row authorizes again. */
    @Test
    public void anExpiredSinaTokenAsksToAuthorizeAgain() throws Exception {
        Phone.freshServers();
        String sina = Phone.stub("POST", "/stub/sina/users", "{\"name\":\"微博小王\"}").get("idstr").getAsString();
        Activity home = signInWithShortLivedToken(sina);
        // The one-second lifetime plus a wait past this moment makes sure the token has lapsed
        // before Sina is asked.
        long expiry = System.currentTimeMillis() + 1000;
        Phone.until(() -> System.currentTimeMillis() > expiry);

        // Loading statuses makes a call to Sina with the lapsed token, and its answer is what
        // clears sinaAuthValid.
        CommunityHelper.getPreferences().loadStatuses(sina, 1, false);
        Activity account = accountScreen(home);

        assertFalse(CommunityHelper.getPreferences().sinaAuthValid);
        assertTrue(Phone.texts(account).contains("授权已过期"));
        Phone.tap(account.getWindow().getDecorView(), "微博小王");
        // On the expired row, a tap opens authorization in a WebView dialog rather than the unbind
        // confirmation.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.content) instanceof android.webkit.WebView);
    }

    /** Settings tab → account row, as the user opens it from home. */
    static Activity accountScreen(Activity home) throws Exception {
        // The profile fetch that follows a login ends first, as it would before a user reaches the screen.
        Phone.settled();
        home.findViewById(R.id.tab_setting).performClick();
        // The tab's content may appear only after the switch, so the wait ends once sns_layout
        // exists and is shown.
        Phone.until(() -> home.findViewById(R.id.sns_layout) != null && home.findViewById(R.id.sns_layout).isShown());
        home.findViewById(R.id.sns_layout).performClick();
        return Phone.next();
    }

    private static Activity signInWithShortLivedToken(String uid) throws Exception {
        Phone.launch();
        Activity landing = Phone.next();
        Phone.until(() -> landing.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        landing.findViewById(R.id.landing_sns_sina).performClick();
        // The query parameter passed with the uid asks the server for a token that lives one
        // second.
        SnsLoginTest.authorizeInDialog(uid + "&stub_expires_in=1");
        return Phone.next();
    }
}
