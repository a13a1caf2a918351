/*
 * Checks the update prompt against a stubbed /stub/version reply. The app queries at start
 * (Phone.guestHome) and again from the settings page's update check. The dialog lists version,
 * size in M and remark. Its positive button opens the download address with ACTION_VIEW. The
 * negative button on a release marked enforce 1 finishes home, clears the login token and starts
 * Launcher. The stub is set before start for the start check and after start for the settings
 * check.
 */
package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import so.putao.community.CommunityHelper;
import so.putao.community.Phone;
import so.putao.community.R;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Test
    public void aNewerReleaseIsOfferedAtStartAndUpdateOpensItsDownload() throws Exception {
        Phone.freshServers();
        String apk = "http://android1.server.example/stub/files/community-1.1.apk";
        // The stub must exist before guestHome, because the check runs as the app starts.
        Phone.stub("POST", "/stub/version", "{\"version\":\"1.1\",\"size\":4,\"down_url\":\"" + apk + "\",\"remark\":\"修复同步问题\"}");

        Phone.guestHome();

        assertTrue(Phone.until(() -> ShadowDialog.getLatestDialog() != null
                && Phone.texts(ShadowDialog.getLatestDialog()).contains("发现新版本1.1")));
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The size 4 from the reply is shown with an M suffix as "大小：4M".
        assertTrue(Phone.texts(prompt).containsAll(java.util.Arrays.asList("最新版本：1.1", "大小：4M", "更新内容：修复同步问题")));
        prompt.findViewById(R.id.positiveButton).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(apk, opened.getDataString());
    }

    @Test
    public void aForcedReleaseIsPromptedAtStartAndDecliningItLogsOut() throws Exception {
        Phone.freshServers();
        // enforce 1 marks the release as forced, and no down_url is given because only declining
        // is tested.
        Phone.stub("POST", "/stub/version", "{\"version\":\"2.0\",\"size\":5,\"remark\":\"旧版本已停用\",\"enforce\":1}");
        Activity home = Phone.guestHome();

        assertTrue(Phone.until(() -> ShadowDialog.getLatestDialog() != null
                && Phone.texts(ShadowDialog.getLatestDialog()).contains("发现新版本2.0")));
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();

        // Declining a forced release finishes home and clears the token to the empty string.
        // Launcher is started, so the user is logged out.
        assertTrue(home.isFinishing());
        assertEquals("", CommunityHelper.getPreferences().token);
        assertEquals(Launcher.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checkingFromTheSettingsOffersAReleasePublishedSinceTheStart() throws Exception {
        Phone.freshServers();
        Activity home = Phone.guestHome();
        home.findViewById(R.id.tab_setting).performClick();
        String apk = "http://android1.server.example/stub/files/community-1.2.apk";
        // The reply is changed only after start, so a 1.2 prompt proves the settings check makes a
        // new query and does not reuse the start result.
        Phone.stub("POST", "/stub/version", "{\"version\":\"1.2\",\"size\":6,\"down_url\":\"" + apk + "\",\"remark\":\"新增生日提醒\"}");

        home.findViewById(R.id.check_update_text).performClick();

        assertTrue(Phone.until(() -> ShadowDialog.getLatestDialog() != null
                && Phone.texts(ShadowDialog.getLatestDialog()).contains("发现新版本1.2")));
        assertTrue(Phone.texts(ShadowDialog.getLatestDialog()).containsAll(java.util.Arrays.asList("大小：6M", "更新内容：新增生日提醒")));
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertEquals(apk, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }
}
