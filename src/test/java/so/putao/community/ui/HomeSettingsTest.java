/*
 * Robolectric tests of the settings tab. settingsOf resets the servers, registers and binds a
 * user, stores kTimeLineModel 1 in the backend config, logs in and opens the tab. The tests then
 * tap rows and check the started activity, the 0007 requests the backend recorded, local
 * preferences, dialogs, or the services stopped at logout. lastRequest reads the backend's request
 * log from /stub/state, newest last.
 */
package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import so.putao.community.CommunityHelper;
import so.putao.community.Phone;
import so.putao.community.R;
import so.putao.community.service.PutaoCallService;
import so.putao.community.service.PutaoService;

/** The fourth tab, settings: the user, the switches kept at the server, and the ways to the other settings. */
@RunWith(RobolectricTestRunner.class)
public class HomeSettingsTest {

    @Test
    public void showsTheUserWithTheSinaAccountAndOpensTheOtherSettingsScreens() throws Exception {
        HomeActivity home = settingsOf("小明");

        HomeUsers.shows(home, "小明", "@xiaoming");
        // A width of 100 rather than the 24-pixel placeholder shows the downloaded avatar has
        // replaced the placeholder.
        assertTrue(Phone.until(() -> avatarWidth(home) == 100));
        // The first four rows start their screens for a result and the last three plainly. Each
        // row must be checked with the matching helper, because the other queue would come back
        // empty.
        assertEquals(SelfActivity.class, openedForResult(home, "小明"));
        assertEquals(AccountSetting.class, openedForResult(home, "账号设置"));
        assertEquals(ReadModelSettingActivity.class, openedForResult(home, "阅读模式"));
        assertEquals(AboutPutaoActivity.class, openedForResult(home, "关于"));
        assertEquals(NotifySettingActivity.class, opened(home, "通知设置"));
        assertEquals(ReplyOpinionActivity.class, opened(home, "意见反馈"));
        assertEquals(RecommendAppActivity.class, opened(home, "精品推荐"));
    }

    @Test
    public void aSwitchPostsTheWholeConfigToTheServer() throws Exception {
        HomeActivity home = settingsOf("小明");

        // The call-place switch starts checked, and this tap turns it off.
        Phone.tap(home.findViewById(android.R.id.tabcontent), "来电显示归属地");

        assertFalse(((CheckedTextView) home.findViewById(R.id.call_place)).isChecked());
        // This polls the recorded requests until a 0007 carries kCallPlace. The map must hold the
        // whole config: kCallPlace 0 plus the unchanged kCallSns 1 and the kTimeLineModel 1 from
        // before the login.
        assertTrue(Phone.until(() -> lastRequest("0007").getAsJsonObject("config_map").has("kCallPlace")));
        JsonObject config = lastRequest("0007").getAsJsonObject("config_map");
        assertEquals(0, config.get("kCallPlace").getAsInt());
        assertEquals(1, config.get("kCallSns").getAsInt());
        assertEquals(1, config.get("kTimeLineModel").getAsInt());
        // Once the server has it, the same value is saved locally in the preferences' configJson.
        assertTrue(Phone.until(() -> new com.google.gson.Gson().fromJson(CommunityHelper.getPreferences().configJson,
                JsonObject.class).get("kCallPlace").getAsInt() == 0));
    }

    @Test
    public void aSwitchTurnsBackWhenItCannotBeSaved() throws Exception {
        HomeActivity home = settingsOf("小明");
        // With no active network the change cannot be sent, so the switch must stay checked and a
        // dialog must show the no_net text.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);

        Phone.tap(home.findViewById(android.R.id.tabcontent), "来电显示归属地");

        assertTrue(((CheckedTextView) home.findViewById(R.id.call_place)).isChecked());
        assertTrue(Phone.texts(ShadowDialog.getLatestDialog()).contains(home.getString(R.string.no_net)));
    }

    @Test
    public void checkingForUpdatesOffersTheVersionTheServerPublished() throws Exception {
        HomeActivity home = settingsOf("小明");
        // The version reply gives size 5, which the dialog shows as "大小：5M".
        Phone.stub("POST", "/stub/version", "{\"version\":\"1.1\",\"size\":5,\"remark\":\"修复了一些问题\"}");

        Phone.tap(home.findViewById(android.R.id.tabcontent), "检查更新");

        assertTrue(Phone.until(() -> ShadowDialog.getLatestDialog() != null
                && Phone.texts(ShadowDialog.getLatestDialog()).containsAll(java.util.Arrays.asList("发现新版本1.1", "大小：5M"))));
    }

    @Test
    public void loggingOutStopsTheServicesAndForgetsTheUser() throws Exception {
        HomeActivity home = settingsOf("小明");
        // what the phone reports running: the call card service that the home screen started
        ActivityManager.RunningServiceInfo callCard = new ActivityManager.RunningServiceInfo();
        callCard.service = new ComponentName(home, PutaoCallService.class);
        shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setServices(java.util.List.of(callCard));

        Phone.tap(home.findViewById(android.R.id.tabcontent), "退出登录");
        // The confirm button in the dialog carries the exit_ok text.
        Phone.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(R.string.exit_ok));

        assertTrue(home.isFinishing());
        // Services are stopped in order: PutaoService first, then PutaoCallService.
        assertEquals(PutaoService.class.getName(), shadowOf(home).getNextStoppedService().getComponent().getClassName());
        assertEquals(PutaoCallService.class.getName(), shadowOf(home).getNextStoppedService().getComponent().getClassName());
        // Logging out also clears the logged-in flag and empties the attention table.
        assertFalse(CommunityHelper.getPreferences().isLoggedIn());
        assertEquals(0, CommunityHelper.getDatabaseHelper().getAttentionDao().getAll().size());
    }

    /** 小明 (Sina account xiaoming, content mode chosen on another phone) logs in and opens the settings tab. */
    private static HomeActivity settingsOf(String name) throws Exception {
        Phone.freshServers();
        String me = HomeUsers.register("13900000000", name, "secret1");
        HomeUsers.bind(me, "sina", "1001", "xiaoming");
        // The config is stored on the backend before the login, so the login brings it to this
        // phone.
        Phone.backend("{\"action_code\":\"0007\",\"token\":\"" + me + "\",\"config_map\":{\"kTimeLineModel\":1}}");
        HomeActivity home = HomeUsers.phoneLogin("13900000000", "secret1");
        home.findViewById(R.id.tab_setting).performClick();
        Phone.until(() -> true);
        return home;
    }

    /** The width of the picture the avatar shows: the placeholder is 24 pixels wide, the stand-in's avatars 100. */
    private static int avatarWidth(HomeActivity home) {
        android.graphics.drawable.Drawable avatar = ((ImageView) home.findViewById(R.id.icon)).getDrawable();
        // This returns 0 until the view holds a BitmapDrawable, so the Phone.until above keeps
        // polling.
        return avatar instanceof BitmapDrawable ? ((BitmapDrawable) avatar).getBitmap().getWidth() : 0;
    }

    private static JsonObject lastRequest(String code) {
        // Scanning from the end returns the newest request with that code. If none was sent it
        // throws an AssertionError.
        JsonArray requests = Phone.stub("GET", "/stub/state", null).getAsJsonObject("backend").getAsJsonArray("requests");
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (code.equals(requests.get(i).getAsJsonObject().get("action_code").getAsString())) {
                return requests.get(i).getAsJsonObject();
            }
        }
        throw new AssertionError("no " + code + " was sent");
    }

    private static Class<?> opened(HomeActivity home, String row) throws Exception {
        Phone.tap(home.findViewById(android.R.id.tabcontent), row);
        // For rows whose screen starts plainly.
        return Class.forName(shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static Class<?> openedForResult(HomeActivity home, String row) throws Exception {
        Phone.tap(home.findViewById(android.R.id.tabcontent), row);
        // For rows whose screen starts for a result, read from the separate for-result queue.
        return Class.forName(shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
