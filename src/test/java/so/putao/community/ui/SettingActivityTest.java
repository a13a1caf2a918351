/*
 * Opens the more-settings screen from a guest home by an explicit intent and checks that its
 * entries are shown. It then checks that the back button finishes the screen with RESULT_OK and
 * action_code 1002 in the result.
 */
package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.putao.community.Phone;
import so.putao.community.R;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void theMoreSettingsScreenOpensByIntentAndBackClosesIt() throws Exception {
        Phone.freshServers();
        Activity home = Phone.guestHome();
        home.startActivity(new Intent(home, SettingActivity.class));
        Activity more = Phone.next();
        assertTrue(Phone.texts(more).containsAll(Arrays.asList("自动同步头像", "检查更新", "意见反馈", "关于")));

        more.findViewById(R.id.back).performClick();

        assertTrue(more.isFinishing());
        // The result is read from the shadow, since nothing delivers it to the home screen here.
        assertEquals(Activity.RESULT_OK, shadowOf(more).getResultCode());
        assertEquals(1002, shadowOf(more).getResultIntent().getIntExtra("action_code", 0));
    }
}
