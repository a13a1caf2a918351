/*
 * Walks registration from the landing screen: number and password on the form, then the validation
 * screen. Registration is finished either by typing the code recorded by the stub SMS gateway or,
 * after the countdown, by sending the code by SMS from the phone. assertRegistered then compares
 * the local session with the backend's sessions and users, and checks that the number was stored
 * in the attribution table. The failure cases are checked through the messages they show.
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
public class RegistrationTest {
    private static final String MOBILE = "13912345678";

    @Test
    public void aNewUserRegistersWithTheCodeTheServerSent() throws Exception {
        Phone.freshServers();
        Activity validation = register(MOBILE, "secret1");
        // The stub's SMS outbox holds the code that the server sent to this number.
        String code = Phone.stub("GET", "/stub/sms/outbox?mobile=" + MOBILE, null).get("code").getAsString();

        ((EditText) validation.findViewById(R.id.verification_code)).setText(code);
        validation.findViewById(R.id.submit).performClick();

        // A correct code logs the new user in and opens home.
        assertTrue(Phone.next() instanceof HomeActivity);
        assertRegistered(MOBILE, "secret1");
    }

    @Test
    public void afterTheCountdownTheUserVerifiesBySendingTheCodeBySms() throws Exception {
        Phone.freshServers();
        Activity validation = register(MOBILE, "secret1");

        // The other verification button stays disabled during the countdown, so the longer limit
        // of 70 lets the countdown run out.
        assertTrue(Phone.until(() -> validation.findViewById(R.id.another_verify).isEnabled(), 70));
        validation.findViewById(R.id.another_verify).performClick();
        // The dialog asks before an SMS is sent, and its positive button sends it.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        // The network carries the SMS to the server, then reports it sent.
        Phone.stub("POST", "/stub/sms/mo", "{\"from\":\"" + MOBILE + "\",\"to\":\"" + sms.getDestinationAddress()
                + "\",\"text\":\"" + sms.getText() + "\"}");
        // Fires the SMS's sent PendingIntent with RESULT_OK, as the radio would, after the stub
        // already holds the message, so the app's follow-up check with the server can succeed.
        sms.getSentIntent().send(validation, Activity.RESULT_OK, null);

        assertTrue(Phone.next() instanceof HomeActivity);
        assertRegistered(MOBILE, "secret1");
    }

    @Test
    public void aPasswordShorterThanSixIsRefused() throws Exception {
        Phone.freshServers();
        Phone.launch();
        Phone.next().findViewById(R.id.sub_reg).performClick();
        Activity login = Phone.next();
        ((EditText) login.findViewById(R.id.phone_number)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.password)).setText("12345");
        login.findViewById(R.id.sub_login).performClick();

        assertEquals(login.getString(R.string.password_dis), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongCodeShowsWhatTheServerSays() throws Exception {
        Phone.freshServers();
        Activity validation = register(MOBILE, "secret1");
        String code = Phone.stub("GET", "/stub/sms/outbox?mobile=" + MOBILE, null).get("code").getAsString();

        ((EditText) validation.findViewById(R.id.verification_code)).setText(code + "0");
        validation.findViewById(R.id.submit).performClick();

        // The server's message appears in a dialog only after the response arrives, which is why
        // the null check sits inside the wait.
        assertTrue(Phone.until(() -> ShadowDialog.getLatestDialog() != null
                && Phone.texts(ShadowDialog.getLatestDialog()).contains("验证码错误")));
    }

    /** From the landing screen: the registration form with this number and password, up to the code screen. */
    private static Activity register(String mobile, String password) throws Exception {
        Phone.launch();
        Activity landing = Phone.next();
        landing.findViewById(R.id.sub_reg).performClick();
        Activity login = Phone.next();
        ((EditText) login.findViewById(R.id.phone_number)).setText(mobile);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.sub_login).performClick();
        Activity validation = Phone.next();
        assertTrue(validation instanceof ValidationActivity);
        return validation;
    }

    /** The session is the server's new user of this number, who keeps the password, and the number is stored. */
    private static void assertRegistered(String mobile, String password) {
        UserSession session = CommunityHelper.getPreferences();
        assertEquals(mobile, session.mobile);
        JsonObject backend = Phone.stub("GET", "/stub/state", null).getAsJsonObject("backend");
        // The session's token must map to this uid in the backend's sessions.
        assertEquals(session.uid, backend.getAsJsonObject("sessions").getAsJsonObject(session.token).get("uid").getAsInt());
        JsonObject user = backend.getAsJsonObject("users").getAsJsonObject("" + session.uid);
        assertEquals(mobile, user.get("mobile").getAsString());
        // The backend keeps the password as it was entered, so the stored value must match.
        assertEquals(password, user.get("pass_word").getAsString());
        // Exactly one stored row must hold the number.
        Cursor stored = CommunityHelper.getDatabaseHelper().getAttributionDao().queryByValue(mobile);
        assertEquals(1, stored.getCount());
        stored.close();
    }
}
