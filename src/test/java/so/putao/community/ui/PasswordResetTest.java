/*
 * Covers the forgot-password path. A number is registered at the backend as if from another phone,
 * then askForCode walks the landing and login screens to MainActivity and requests a code. The
 * tests log in either by typing the code the stub SMS server saved, or by waiting out the
 * countdown and sending an SMS that the stub delivers to the server. A third test submits an empty
 * code. assertLoggedIn checks the same session from three sides: local preferences, the backend's
 * session table and the local attribution database.
 */
package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.telephony.SmsManager;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import so.putao.community.CommunityHelper;
import so.putao.community.Phone;
import so.putao.community.R;
import so.putao.community.UserSession;

@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {
    private static final String MOBILE = "13912345678";

    @Test
    public void aUserWhoForgotThePasswordGetsInWithTheCodeTheServerSent() throws Exception {
        Phone.freshServers();
        int uid = registerElsewhere(MOBILE, "secret1");
        Activity main = askForCode(MOBILE);
        // The stub's SMS outbox holds the last code the server sent to this number.
        String code = Phone.stub("GET", "/stub/sms/outbox?mobile=" + MOBILE, null).get("code").getAsString();

        ((EditText) main.findViewById(R.id.verification_code)).setText(code);
        // Both panels have a button with id submit, so the lookup is scoped to the code panel to
        // click the right one.
        main.findViewById(R.id.submit_verification_code).findViewById(R.id.submit).performClick();

        assertTrue(Phone.next() instanceof HomeActivity);
        assertLoggedIn(uid, MOBILE);
    }

    @Test
    public void afterTheCountdownTheUserVerifiesBySendingTheCodeBySms() throws Exception {
        Phone.freshServers();
        int uid = registerElsewhere(MOBILE, "secret1");
        Activity main = askForCode(MOBILE);

        // The second argument extends the wait so the countdown has time to finish and enable this
        // option.
        assertTrue(Phone.until(() -> main.findViewById(R.id.another_verify).isEnabled(), 70));
        main.findViewById(R.id.another_verify).performClick();
        // Confirming the dialog makes the app send an SMS, which the shadow SmsManager records
        // instead of sending.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        // The network carries the SMS to the server, then reports it sent.
        Phone.stub("POST", "/stub/sms/mo", "{\"from\":\"" + MOBILE + "\",\"to\":\"" + sms.getDestinationAddress()
                + "\",\"text\":\"" + sms.getText() + "\"}");
        // Firing the sent intent with RESULT_OK tells the app the SMS went out, after the stub has
        // already given it to the server.
        sms.getSentIntent().send(main, Activity.RESULT_OK, null);

        assertTrue(Phone.next() instanceof HomeActivity);
        assertLoggedIn(uid, MOBILE);
    }

    @Test
    public void anEmptyCodeIsAskedFor() throws Exception {
        Phone.freshServers();
        registerElsewhere(MOBILE, "secret1");
        Activity main = askForCode(MOBILE);

        main.findViewById(R.id.submit_verification_code).findViewById(R.id.submit).performClick();

        // The empty code is refused on the phone with a dialog asking for the code.
        assertTrue(Phone.texts(ShadowDialog.getLatestDialog()).contains(main.getString(R.string.fill_verification)));
    }

    /** Registers the number with a password on the backend, as the user did from another phone; returns the user's uid. */
    private static int registerElsewhere(String mobile, String password) {
        // Registration takes two steps: action 1001 makes the server send a code, and action 1002
        // returns that code, with the reply giving the uid.
        Phone.backend("{\"action_code\":\"1001\",\"mobile\":\"" + mobile + "\",\"pass_word\":\"" + password + "\"}");
        String code = Phone.stub("GET", "/stub/sms/outbox?mobile=" + mobile, null).get("code").getAsString();
        return Phone.backend("{\"action_code\":\"1002\",\"mobile\":\"" + mobile + "\",\"verification_code\":\"" + code + "\"}")
                .get("uid").getAsInt();
    }

    /** From the landing screen: phone login, "forgot password", the number sent, up to the code panel. */
    private static Activity askForCode(String mobile) throws Exception {
        Phone.launch();
        Phone.next().findViewById(R.id.phone_login_btn).performClick();
        Phone.next().findViewById(R.id.forget_pwd).performClick();
        Activity main = Phone.next();
        // Forgot password opens MainActivity, whose panels the tests use.
        assertTrue(main instanceof MainActivity);
        ((EditText) main.findViewById(R.id.phone_num)).setText(mobile);
        // The submit lookup is scoped to the number panel, since the code panel has a button with
        // the same id.
        main.findViewById(R.id.get_verification_code).findViewById(R.id.submit).performClick();
        // The code panel may not be in the layout until the server replies, so it is checked for
        // null before isShown.
        assertTrue(Phone.until(() -> main.findViewById(R.id.submit_verification_code) != null
                && main.findViewById(R.id.submit_verification_code).isShown()));
        return main;
    }

    private static void assertLoggedIn(int uid, String mobile) {
        UserSession session = CommunityHelper.getPreferences();
        assertEquals(uid, session.uid);
        assertEquals(mobile, session.mobile);
        JsonObject backend = Phone.stub("GET", "/stub/state", null).getAsJsonObject("backend");
        // The backend keeps sessions keyed by token, so the phone's token must map to the same
        // uid.
        assertEquals(uid, backend.getAsJsonObject("sessions").getAsJsonObject(session.token).get("uid").getAsInt());
        Cursor stored = CommunityHelper.getDatabaseHelper().getAttributionDao().queryByValue(mobile);
        // Exactly one stored row for the number; none or a duplicate fails.
        assertEquals(1, stored.getCount());
        stored.close();
    }
}
