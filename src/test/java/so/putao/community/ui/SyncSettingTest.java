/*
 * Opens the sync settings as a guest, turns the company switch off and checks the result in three
 * places. The server config (through NotifySettingTest.config()) must hold kSyncCompany 0 while
 * kSyncEmail stays 1. The checkbox must be unchecked, and the local configJson must be updated.
 */
package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckedTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.putao.community.CommunityHelper;
import so.putao.community.Phone;
import so.putao.community.R;

@RunWith(RobolectricTestRunner.class)
public class SyncSettingTest {

    @Test
    public void turningCompanySyncOffSavesItAtTheServer() throws Exception {
        Phone.freshServers();
        Activity home = Phone.guestHome();
        home.findViewById(R.id.tab_notify).performClick();
        home.findViewById(R.id.weibo_tip).performClick();
        Activity sync = Phone.next();
        sync.findViewById(R.id.sync_choose).performClick();
        Activity settings = Phone.next();
        CheckedTextView company = settings.findViewById(R.id.kSyncCompany);
        // Company sync starts out on, so the click below is known to turn it off.
        assertTrue(company.isChecked());

        company.performClick();

        // The save reaches the server after the click, so the check waits for the key to exist
        // before reading values.
        assertTrue(Phone.until(() -> NotifySettingTest.config().has("kSyncCompany")));
        assertEquals(0, NotifySettingTest.config().get("kSyncCompany").getAsInt());
        // Only the switched field changes; kSyncEmail stays at 1 in the same saved config.
        assertEquals(1, NotifySettingTest.config().get("kSyncEmail").getAsInt());
        assertFalse(company.isChecked());
        assertTrue(Phone.until(() -> CommunityHelper.getPreferences().configJson.contains("\"kSyncCompany\":0")));
    }
}
