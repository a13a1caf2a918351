package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

import so.putao.community.Phone;
import so.putao.community.R;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void theLaunchReportsTheDeviceAndOffersTheLoginChoices() throws Exception {
        Phone.freshServers();
        Activity launcher = Phone.launch();
        Activity landing = Phone.next();

        assertTrue(landing instanceof LandingActivity);
        assertTrue(Phone.until(() -> devices().size() == 1));
        String devNo = devices().keySet().iterator().next();
        assertEquals(36, devNo.length());
        assertTrue(Phone.until(() -> launcher.getSharedPreferences("app_preferences", 0).getBoolean("isupdevno", false)));
        assertTrue(Phone.until(() -> Phone.texts(landing).containsAll(Arrays.asList("新浪微博登录", "手机号登录", "先去逛逛"))));
    }

    @Test
    public void backFromTheHomeScreenLeavesTheApp() throws Exception {
        Phone.freshServers();
        Activity launcher = Phone.launch();
        Phone.next().findViewById(R.id.sub_go).performClick();
        Activity home = Phone.next();

        home.finish();
        Phone.leave(home);
        while (shadowOf(launcher).getNextStartedActivity() != null) {
        }
        ShadowInstrumentation.getInstrumentation().callActivityOnRestart(launcher);

        assertTrue(launcher.isFinishing());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    private static JsonObject devices() {
        return Phone.stub("GET", "/stub/state", null).getAsJsonObject("backend").getAsJsonObject("devices");
    }
}
