/*
 * Tests the overlays drawn over the main screen's tabs. On a first login, the guide list is
 * scrolled to its last page and dragged away, which hides it. The stub network state read through
 * net then shows a follow and, unless the share box was unticked, a post of the first-time text.
 * The last test gives the user a Sina token that is already expired and checks that the bind tips
 * show the expiry message and hide when tapped.
 */
package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.putao.community.Phone;
import so.putao.community.R;

/** What the main screen shows over its tabs: the first-run guide and the bind tips. */
@RunWith(RobolectricTestRunner.class)
public class HomeGuideTest {

    @Test
    public void swipingTheFirstRunGuideAwayFollowsTheOfficialAccountAndSharesTheApp() throws Exception {
        Phone.freshServers();
        HomeUsers.bind(HomeUsers.register("13900000000", "小明", "secret1"), "sina", "1001", "xiaoming");
        HomeActivity home = HomeUsers.phoneLogin("13900000000", "secret1");
        View guide = home.findViewById(R.id.main_gui);
        ListView pages = (ListView) home.findViewById(R.id.welcome_list);
        assertEquals(View.VISIBLE, guide.getVisibility());

        // Page 4 is the last guide page, where the follow and share options show.
        pages.setSelection(4);
        HomeUsers.shows(home, "关注官方微博");
        // An upward drag from 800 to 100 on the last page dismisses the guide.
        drag(pages, 800, 100);

        assertEquals(View.GONE, guide.getVisibility());
        // Follows are keyed by the user's own Sina id, 1001 here; the check runs on the entry's
        // string form, so a missing entry reads as null and fails.
        assertTrue(Phone.until(() -> String.valueOf(net("sina").getAsJsonObject("follows").get("1001")).contains("1234567890")));
        assertTrue(Phone.until(() -> net("sina").getAsJsonObject("posts").toString().contains(home.getString(R.string.firsttime_weibo))));
    }

    @Test
    public void untickingShareOnTheLastGuidePageOnlyFollowsTheOfficialTencentAccount() throws Exception {
        Phone.freshServers();
        HomeUsers.bind(HomeUsers.register("13900000000", "小明", "secret1"), "tencent", "xiaoming", "小明");
        HomeActivity home = HomeUsers.phoneLogin("13900000000", "secret1");
        ListView pages = (ListView) home.findViewById(R.id.welcome_list);

        pages.setSelection(4);
        // Tapping the share option unticks it, so only the follow should reach Tencent.
        Phone.tap(pages, "分享给好友");
        drag(pages, 800, 100);

        assertTrue(Phone.until(() -> String.valueOf(net("tencent").getAsJsonObject("follows").get("xiaoming")).contains("sample-cn")));
        // Lets outstanding work finish before asserting the post is absent, so a late post cannot
        // slip past the check.
        Phone.settled();
        assertFalse(net("tencent").getAsJsonObject("posts").toString().contains(home.getString(R.string.firsttime_weibo)));
    }

    @Test
    public void theBindTipsAskToAuthorizeAgainWhenTheTokenHasExpired() throws Exception {
        Phone.freshServers();
        Phone.contacts("张三", "13800000001");
        Phone.stub("POST", "/stub/sina/users", "{\"id\":\"1002\",\"name\":\"zhangsan\"}");
        Phone.stub("POST", "/stub/sina/users", "{\"id\":\"1001\",\"name\":\"xiaoming\"}");
        String me = HomeUsers.register("13900000000", "小明", "secret1");
        // expires_in 0 makes the token expired from the start. The action 4005 backend call then
        // passes it on with sns_id 1 and the user's Sina id.
        String token = Phone.stub("POST", "/stub/sina/token", "{\"user\":\"1001\",\"expires_in\":0}").get("access_token").getAsString();
        Phone.backend("{\"action_code\":\"4005\",\"token\":\"" + me + "\",\"sns_id\":1,\"s_id\":\"1001\",\"access_token\":\"" + token + "\"}");
        HomeUsers.link(me, "13800000001", "sina", "1002");
        HomeActivity home = HomeUsers.phoneLogin("13900000000", "secret1");

        HomeUsers.shows(home, home.getString(R.string.sns_token_expired));
        home.findViewById(R.id.bind_tips).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.bind_tips).getVisibility());
    }

    private static JsonObject net(String name) {
        return Phone.stub("GET", "/stub/state", null).getAsJsonObject(name);
    }

    /** A finger moves up the view from one height to the other and lets go. */
    private static void drag(View view, float fromY, float toY) {
        // All three events share the down time, with the move and up events 100 and 200 ms later
        // at a fixed x of 100.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 100, toY, 0));
        Phone.until(() -> true);
    }
}
