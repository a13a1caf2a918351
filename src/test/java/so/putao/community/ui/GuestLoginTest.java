/*
 * Tests app start-up against the stub servers, for a guest and for a returning user. The first
 * test follows the landing screen's guest button, then traces the saved token through the stub
 * backend's sessions to a user whose dev_no equals this device's UUID. The second launches again
 * after a guest session exists and expects the landing screen to pass straight to home with the
 * same token.
 */
package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;

import com.obvezo.core.util.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.putao.community.CommunityHelper;
import so.putao.community.Phone;
import so.putao.community.R;
import so.putao.community.UserSession;

@RunWith(RobolectricTestRunner.class)
public class GuestLoginTest {

    @Test
    public void aGuestGoesInWithTheTokenTheServerGaveThisDevice() throws Exception {
        Phone.freshServers();
        Phone.launch();
        Activity landing = Phone.next();
        assertTrue(Phone.until(() -> Phone.texts(landing).contains("先去逛逛")));

        landing.findViewById(R.id.sub_go).performClick();
        Activity home = Phone.next();

        assertTrue(home instanceof HomeActivity);
        UserSession session = CommunityHelper.getPreferences();
        assertTrue(session.isGuest());
        JsonObject backend = Phone.stub("GET", "/stub/state", null).getAsJsonObject("backend");
        String uid = backend.getAsJsonObject("sessions").getAsJsonObject(session.token).get("uid").getAsString();
        assertEquals(DeviceInfo.getDeviceUuid(landing),
                backend.getAsJsonObject("users").getAsJsonObject(uid).get("dev_no").getAsString());
    }

    @Test
    public void aLoggedInUserWhoStartsTheAppAgainGoesStraightHome() throws Exception {
        Phone.freshServers();
        Phone.guestHome();
        String token = CommunityHelper.getPreferences().token;

        Phone.launch();
        // A stored session still shows the landing screen first, but it moves on to home without
        // any input.
        assertTrue(Phone.next() instanceof LandingActivity);
        Activity again = Phone.next();

        assertTrue(again instanceof HomeActivity);
        assertEquals(token, CommunityHelper.getPreferences().token);
    }
}
