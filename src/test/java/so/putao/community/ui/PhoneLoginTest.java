/*
 * Covers logging in with number and password. A number is registered at the backend as if from
 * another phone, then phoneLogin drives the landing and login screens and submits. The tests check
 * a good password, whose session must match the backend, a wrong one, which shows the server's
 * message, and an empty one, which is refused on the phone.
 */
package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import so.putao.community.CommunityHelper;
import so.putao.community.Phone;
import so.putao.community.R;
import so.putao.community.UserSession;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    @Test
    public void aRegisteredUserLogsInWithPhoneAndPassword() throws Exception {
        Phone.freshServers();
        registerElsewhere("13912345678", "secret1");
        phoneLogin("13912345678", "secret1");

        // The activity started by a successful login.
        Activity home = Phone.next();

        assertTrue(home instanceof HomeActivity);
        UserSession session = CommunityHelper.getPreferences();
        assertEquals("13912345678", session.mobile);
        JsonObject backend = Phone.stub("GET", "/stub/state", null).getAsJsonObject("backend");
        // The backend keys sessions by token, and they must point to the uid saved on the phone.
        assertEquals(session.uid, backend.getAsJsonObject("sessions").getAsJsonObject(session.token).get("uid").getAsInt());
        // Users are keyed by uid as a string, hence "" + session.uid.
        assertEquals("13912345678", backend.getAsJsonObject("users").getAsJsonObject("" + session.uid).get("mobile").getAsString());
        assertFalse(session.isGuest());
    }

    @Test
    public void aWrongPasswordShowsWhatTheServerSays() throws Exception {
        Phone.freshServers();
        registerElsewhere("13912345678", "secret1");
        phoneLogin("13912345678", "secret2");

        // getLatestDialog is null until a dialog opens, so it is checked before its texts are
        // read.
        assertTrue(Phone.until(() -> ShadowDialog.getLatestDialog() != null
                && Phone.texts(ShadowDialog.getLatestDialog()).contains("手机号或密码错误")));
        // A refused login must leave the phone logged out.
        assertFalse(CommunityHelper.getPreferences().isLoggedIn());
    }

    @Test
    public void anEmptyPasswordIsAskedFor() throws Exception {
        Phone.freshServers();
        Activity login = phoneLogin("13912345678", "");

        // No wait is needed: the empty password is refused at once with a toast.
        assertEquals(login.getString(R.string.no_password), ShadowToast.getTextOfLatestToast());
    }

    /** Registers the number with a password on the backend, as the user did from another phone. */
    private static void registerElsewhere(String mobile, String password) {
        // Action 1001 makes the server send a code to the stub outbox; action 1002 returns it and
        // finishes registration.
        Phone.backend("{\"action_code\":\"1001\",\"mobile\":\"" + mobile + "\",\"pass_word\":\"" + password + "\"}");
        String code = Phone.stub("GET", "/stub/sms/outbox?mobile=" + mobile, null).get("code").getAsString();
        Phone.backend("{\"action_code\":\"1002\",\"mobile\":\"" + mobile + "\",\"verification_code\":\"" + code + "\"}");
    }

    private static Activity phoneLogin(String mobile, String password) throws Exception {
        Phone.launch();
        Activity landing = Phone.next();
        // The landing screen and the login screen both use the id phone_login_btn; here it opens
        // the login screen.
        landing.findViewById(R.id.phone_login_btn).performClick();
        Activity login = Phone.next();
        ((EditText) login.findViewById(R.id.phone_number)).setText(mobile);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // Submits and returns at once without waiting; the caller decides what to wait for.
        login.findViewById(R.id.phone_login_btn).performClick();
        return login;
    }
}
