/*
 * Drives the guest's notification settings page. One test turns the main switch off and checks
 * that every switch is saved as 0, both in the server's stored config and in the local
 * preferences. The other test goes offline, then checks that a toggled switch keeps its state,
 * that a no-network dialog appears and that nothing reaches the server. Server state is read fresh
 * on every config() call from the stub's state dump.
 */
package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import so.putao.community.CommunityHelper;
import so.putao.community.Phone;
import so.putao.community.R;

@RunWith(RobolectricTestRunner.class)
public class NotifySettingTest {

    @Test
    public void turningAllNoticesOffSavesEverySwitchAtTheServer() throws Exception {
        Phone.freshServers();
        Activity notify = openNotifySettings();
        CheckedTextView all = notify.findViewById(R.id.kPushMianSwitch);
        CheckedTextView birthday = notify.findViewById(R.id.kBirthdayNotify);
        // Both switches start on for a new guest.
        assertTrue(all.isChecked() && birthday.isChecked());

        all.performClick();

        // config() fetches the server state again on every poll, so the wait ends once the save
        // has arrived.
        assertTrue(Phone.until(() -> config().has("kPushMianSwitch") && config().get("kPushMianSwitch").getAsInt() == 0));
        // Turning the main switch off must also store each of these switches as 0.
        for (String key : new String[]{"kAddFriendNotify", "kRecommendNotify", "kSyncNotify", "kBirthdayNotify", "kSpecialsNotify"}) {
            assertEquals(key, 0, config().get(key).getAsInt());
        }
        assertFalse(birthday.isChecked());
        // The local copy is checked as raw JSON text, so it must contain exactly
        // "kBirthdayNotify":0 with no spaces.
        assertTrue(Phone.until(() -> CommunityHelper.getPreferences().configJson.contains("\"kBirthdayNotify\":0")));
    }

    @Test
    public void offlineTheSwitchSpringsBack() throws Exception {
        Phone.freshServers();
        Activity notify = openNotifySettings();
        // With no active network the app treats the phone as offline.
        shadowOf((ConnectivityManager) notify.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        CheckedTextView friend = notify.findViewById(R.id.kAddFriendNotify);

        friend.performClick();
        Phone.until(() -> true);

        // The click must not leave the switch changed when the save could not be sent.
        assertTrue(friend.isChecked());
        assertEquals(notify.getString(R.string.no_net), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        // Before the first save the config is empty, so the key's absence shows that nothing was
        // sent.
        assertFalse(config().has("kAddFriendNotify"));
    }

    private static Activity openNotifySettings() throws Exception {
        Activity home = Phone.guestHome();
        home.findViewById(R.id.tab_setting).performClick();
        home.findViewById(R.id.notify_setting_text).performClick();
        return Phone.next();
    }

    /** The settings the guest has saved at the server (empty before the first save). */
    static JsonObject config() {
        JsonObject users = Phone.stub("GET", "/stub/state", null).getAsJsonObject("backend").getAsJsonObject("users");
        // Takes the first user in the state; after freshServers and a guest home, the guest is the
        // one user.
        JsonObject user = users.entrySet().iterator().next().getValue().getAsJsonObject();
        // The server keeps config as a JSON string inside the user, so it is parsed a second time;
        // without one, an empty object makes has() return false instead of failing.
        return user.has("config") ? JsonParser.parseString(user.get("config").getAsString()).getAsJsonObject() : new JsonObject();
    }
}
