/*
 * Exercises the per-network account page. Each test signs in with one network and binds the other
 * from the account screen. It then opens that bound network's page directly and confirms a dialog,
 * either to make it the main account or to unbind it. Results are checked in the app's
 * preferences, in the backend's is_def flags and bindings read through SnsLoginTest.binding, and
 * on screen.
 */
package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import so.putao.community.CommunityHelper;
import so.putao.community.Phone;
import so.putao.community.R;

/** An SNS account's page: making it the main account, and unbinding it. */
@RunWith(RobolectricTestRunner.class)
public class SetWeiboMainTest {

    @Test
    public void makingSinaTheMainAccount() throws Exception {
        // Signed in with Tencent (2), so the page opened is Sina's (1).
        Activity page = pageOfTheBoundAccount(2);

        page.findViewById(R.id.set_select).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();

        // The default moves to Sina and the backend flips is_def on both bindings; the page then
        // stops offering to make it the main account.
        assertTrue(Phone.until(() -> CommunityHelper.getPreferences().defaultSnsType == 1));
        assertEquals(1, SnsLoginTest.binding(1).get("is_def").getAsInt());
        assertEquals(0, SnsLoginTest.binding(2).get("is_def").getAsInt());
        assertTrue(Phone.until(() -> !Phone.texts(page).contains("设为主账号")));
    }

    @Test
    public void makingTencentTheMainAccount() throws Exception {
        Activity page = pageOfTheBoundAccount(1);

        page.findViewById(R.id.set_select).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();

        assertTrue(Phone.until(() -> CommunityHelper.getPreferences().defaultSnsType == 2));
        assertEquals(1, SnsLoginTest.binding(2).get("is_def").getAsInt());
        assertEquals(0, SnsLoginTest.binding(1).get("is_def").getAsInt());
    }

    @Test
    public void unbindingSinaWeibo() throws Exception {
        Activity page = pageOfTheBoundAccount(2);

        Phone.tap(page.getWindow().getDecorView(), "解除绑定");
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();

        // Only the Sina binding goes; Tencent, the sign-in network, stays bound.
        assertTrue(Phone.until(() -> !CommunityHelper.getPreferences().isSinaBound()));
        assertNull(SnsLoginTest.binding(1));
        assertTrue(CommunityHelper.getPreferences().isTencentBound());
    }

    /** Signed in on one network (1 Sina, 2 Tencent), the other bound on the account screen, then the other's page opened. */
    private static Activity pageOfTheBoundAccount(int signedIn) throws Exception {
        Phone.freshServers();
        Phone.stub("POST", "/stub/tencent/users", "{\"id\":\"xiaoli\",\"name\":\"小李\"}");
        String uid = Phone.stub("POST", "/stub/sina/users", "{\"name\":\"微博小王\"}").get("idstr").getAsString();
        // The other network: 1 gives 2 and 2 gives 1.
        int bound = 3 - signedIn;
        // Each network signs in with its own user: Tencent with the fixed id, Sina with the id its
        // stub returned.
        Activity account = AccountSettingTest.accountScreen(SnsLoginTest.signIn(signedIn, signedIn == 2 ? "xiaoli" : uid));
        Phone.tap(account.getWindow().getDecorView(), bound == 1 ? "授权新浪微博" : "授权腾讯微博");
        SnsLoginTest.authorizeInDialog(bound == 1 ? uid : "xiaoli");
        assertTrue(Phone.until(() -> CommunityHelper.getPreferences().isSnsBound(bound)));
        // The bound network must not already be the default, or the set-main tests would prove
        // nothing.
        assertFalse(CommunityHelper.getPreferences().defaultSnsType == bound);
        // The page is started directly, with the network passed in sns_type, rather than reached
        // by a tap.
        account.startActivity(new Intent(account, SetWeiboMain.class).putExtra("sns_type", bound));
        return Phone.next();
    }
}
