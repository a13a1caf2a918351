/*
 * Checks that a mood post goes out to WeChat and that WeChat's answer comes back, under
 * Robolectric. A fresh account signs in, and the sync button opens PostStatusActivity. Submitting
 * text must close that screen and start an intent to com.tencent.mm that carries the text as its
 * description and 1 as its scene. The test then plays WeChat's reply by sending an intent with
 * error code 0 to WXEntryActivity, which must show the success toast and finish. installWeChat
 * must run before the post screen opens, because wxRegistered is asserted true as soon as the
 * screen appears.
 */
package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import so.putao.community.Phone;
import so.putao.community.R;
import so.putao.community.wxapi.WXEntryActivity;

@RunWith(RobolectricTestRunner.class)
public class WeChatShareTest {

    @Test
    public void aMoodGoesToTheWeChatTimelineAndWeChatsAnswerIsShown() throws Exception {
        SnsAccounts.create("{}");
        installWeChat();
        Activity home = SnsAccounts.signIn();
        home.findViewById(R.id.sync).performClick();
        PostStatusActivity post = (PostStatusActivity) Phone.next();
        assertTrue(post.wxRegistered);
        ((EditText) post.findViewById(R.id.input_text)).setText("发到朋友圈");
        post.findViewById(R.id.submit).performClick();
        assertTrue(Phone.until(post::isFinishing));

        Intent toWeChat = SnsAccounts.started();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals("发到朋友圈", toWeChat.getStringExtra("_wxapi_description"));
        // getIntExtra falls back to 0, so a missing scene extra fails this check instead of
        // passing by default.
        assertEquals(1, toWeChat.getIntExtra("_wxapi_scene", 0));

        Intent answer = new Intent().setClassName(post.getPackageName(), WXEntryActivity.class.getName())
                .putExtra("_wxapi_baseresp_errcode", 0);
        Activity entry = Phone.deliver(answer);
        assertEquals(entry.getString(R.string.send_wechat_success), ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    /** The WeChat app on the phone, with its launcher screen. */
    private static void installWeChat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // Installing the package alone is enough for the installed check in the WeChat API object.
        // The launcher activity and its MAIN/LAUNCHER filter are what give
        // getLaunchIntentForPackage an intent, and without one the send returns false.
        ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }
}
