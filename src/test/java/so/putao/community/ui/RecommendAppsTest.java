/*
 * Tests the app wall by stubbing the backend's list of apps, opening the wall from the settings
 * tab, and reading both the screen text and the requests the backend logged. Because recommend
 * replaces the stubbed list, calling it again mid-test models the backend changing its
 * recommendations. One test sends all connections through an unreachable proxy; the field keeps
 * the original ProxySelector, and the @After method restores it so later tests can reach the stubs
 * again.
 */
package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.putao.community.Phone;
import so.putao.community.R;

/** The app wall (精品推荐 in the settings): the backend's recommended apps, page by page. */
@RunWith(RobolectricTestRunner.class)
public class RecommendAppsTest {
    private final ProxySelector network = ProxySelector.getDefault();

    @After
    public void reconnect() {
        ProxySelector.setDefault(network);
    }

    @Test
    public void theWallShowsTheRecommendedAppsPageByPage() throws Exception {
        Phone.freshServers();
        recommend(12, "应用");
        Activity wall = openAppWall();

        // With twelve apps the wall fetches three pages, numbered from 0 and requested in order.
        assertTrue(Phone.until(() -> pagesAsked().equals(List.of(0L, 1L, 2L))));
        ListView list = wall.findViewById(R.id.tip_list);
        // Selecting the first row and then the last scrolls the list, so each of those rows is
        // bound and its texts appear.
        list.setSelection(0);
        assertTrue(Phone.until(() -> Phone.texts(wall).containsAll(List.of("应用1", "应用1的介绍"))));
        list.setSelection(list.getCount() - 1);
        assertTrue(Phone.until(() -> Phone.texts(wall).containsAll(List.of("应用12", "应用12的介绍"))));
    }

    @Test
    public void pullingTheWallDownReloadsItsFirstPage() throws Exception {
        Phone.freshServers();
        recommend(3, "应用");
        Activity wall = openAppWall();
        Phone.until(() -> Phone.texts(wall).contains("应用1"));
        // The backend's list is swapped for two new apps, but the wall keeps showing the old three
        // until it reloads.
        recommend(2, "新应用");

        Phone.pull(wall.findViewById(R.id.p2r_layout));

        assertTrue(Phone.until(() -> Phone.texts(wall).contains("新应用1")));
        // The old third app has gone, which shows the pull replaced the list instead of appending
        // to it.
        assertFalse(Phone.texts(wall).contains("应用3"));
    }

    @Test
    public void tappingAnAppOpensItsDownloadAddress() throws Exception {
        Phone.freshServers();
        recommend(3, "应用");
        Activity wall = openAppWall();
        Phone.until(() -> Phone.texts(wall).contains("应用2"));

        Phone.tap(wall.getWindow().getDecorView(), "应用2");

        Intent open = shadowOf(wall).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // recommend gave app i the URL ending in app i .apk, so tapping 应用2 views app2.apk.
        assertEquals("http://localhost/stub/files/app2.apk", open.getDataString());
    }

    @Test
    public void withTheWallUnreachableItOffersToInviteFriends() throws Exception {
        Phone.freshServers();
        Activity home = home();
        // the phone loses its connection
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", 9)));
        // With the proxy unreachable, the wall's request fails, so it shows 暂无推荐 and offers
        // invitations.
        home.findViewById(R.id.tab_setting).performClick();
        Phone.tap(home.getWindow().getDecorView(), "精品推荐");
        Activity wall = Phone.next();
        assertTrue(Phone.until(() -> Phone.texts(wall).contains("暂无推荐")));

        Phone.tap(wall.getWindow().getDecorView(), "邀请好友");

        assertTrue(Phone.next() instanceof InvitedFriendActivity);
    }

    /** The backend recommends this many apps, named prefix1, prefix2, … */
    static void recommend(int count, String prefix) {
        // Each app i gets a name, a remark made of the name plus 的介绍, a download URL and an icon
        // URL, all keyed by i. The apps are posted to the stub as an apps array.
        JsonArray apps = new JsonArray();
        for (int i = 1; i <= count; i++) {
            JsonObject app = new JsonObject();
            app.addProperty("app_name", prefix + i);
            app.addProperty("remark", prefix + i + "的介绍");
            app.addProperty("url", "http://localhost/stub/files/app" + i + ".apk");
            app.addProperty("icon", "http://localhost/stub/img/app" + i + "/72");
            apps.add(app);
        }
        JsonObject body = new JsonObject();
        body.add("apps", apps);
        Phone.stub("POST", "/stub/apps", body.toString());
    }

    static Activity home() throws Exception {
        // Registers the number with the backend, adds one contact and logs in by phone, so the
        // wall is reached from a signed-in home.
        MyAccount.registered("13912345678");
        Phone.contacts("张三", "13800138000");
        return Phone.phoneHome("13912345678", "secret1");
    }

    /** Taps 精品推荐 on the settings tab. */
    static Activity openAppWall() throws Exception {
        Activity home = home();
        home.findViewById(R.id.tab_setting).performClick();
        Phone.tap(home.getWindow().getDecorView(), "精品推荐");
        return Phone.next();
    }

    /** The page_no of each RecommendApp (0008) request the backend received. */
    static List<Long> pagesAsked() {
        List<Long> pages = new ArrayList<Long>();
        // The stub's state logs every request the backend received. Only requests with action code
        // 0008 are kept, in the order they arrived.
        for (var request : Phone.stub("GET", "/stub/state", null).getAsJsonObject("backend").getAsJsonArray("requests")) {
            if ("0008".equals(request.getAsJsonObject().get("action_code").getAsString())) {
                pages.add(request.getAsJsonObject().get("page_no").getAsLong());
            }
        }
        return pages;
    }
}
