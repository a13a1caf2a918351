/*
 * Checks the reading-mode setting. A guest opens the read-model screen from the settings tab and
 * switches from 好友模式 to 内容模式. The choice must then reach the server's config, the local session's
 * image mode and the label on the settings page.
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
public class ReadModelSettingTest {

    @Test
    public void choosingContentModeSavesItAndTheSettingsPageShowsIt() throws Exception {
        Phone.freshServers();
        Activity home = Phone.guestHome();
        home.findViewById(R.id.tab_setting).performClick();
        assertTrue(Phone.texts(home).contains("好友模式"));
        home.findViewById(R.id.readModelLayout).performClick();
        Activity readModel = Phone.next();
        CheckedTextView contentMode = readModel.findViewById(R.id.lineModel);
        CheckedTextView friendsMode = readModel.findViewById(R.id.friendsModel);

        contentMode.performClick();
        // The mode is saved to the server config asynchronously, so the test waits until the key
        // appears.
        assertTrue(Phone.until(() -> NotifySettingTest.config().has("kTimeLineModel")));
        readModel.findViewById(R.id.showPicAlways).performClick();
        readModel.findViewById(R.id.back).performClick();
        // Returns from the read-model screen to home, where the settings label is read again.
        Phone.back(readModel, home);

        assertEquals(1, NotifySettingTest.config().get("kTimeLineModel").getAsInt());
        assertTrue(contentMode.isChecked());
        assertFalse(friendsMode.isChecked());
        // Tapping showPicAlways is what leaves imageMode at 1.
        assertEquals(1, CommunityHelper.getPreferences().imageMode);
        assertTrue(Phone.texts(home).contains("内容模式"));
    }
}
