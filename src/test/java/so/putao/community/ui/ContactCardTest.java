/*
 * Tests a contact's card: opening it from the friends page, showing profile fields merged from a
 * backend reply, and keeping the contact shown after a returned result. It also covers the wall
 * page, which merges the contact's posts from two networks with paging, refresh and per-network
 * filters. Fixtures build on each other: friendWithSina resets the stub servers, registers and
 * binds both users on Sina and stores the phone user's session in me. wall then adds Tencent
 * accounts and timed posts and opens the card's second page. post writes stub posts, and posts
 * reads the wall adapter back.
 */
package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.putao.community.Phone;
import so.putao.community.R;
import so.putao.community.adapter.FeedAdapter;
import so.putao.community.businessbean.Status;
import so.putao.community.guide.AtwViewPager;

/** A contact's card: the profile page (with what the server knows now, 2014) and the contact's wall. */
@RunWith(RobolectricTestRunner.class)
public class ContactCardTest {

    @Test
    public void theCardShowsTheContactsPhonesLinkedAccountAndTheProfileTheServerHoldsNow() throws Exception {
        String wang = friendWithSina();
        HomeActivity home = friendsPage();

        // Stubs the backend reply to action 4003 for the contact's token with a company field that
        // only this reply supplies; the card waits for it to appear.
        Phone.backend("{\"action_code\":\"4003\",\"token\":\"" + wang + "\",\"company\":\"葡萄公司\"}");
        Phone.tap(home.getWindow().getDecorView(), "王芳");
        CardActivity card = (CardActivity) Phone.next();

        assertTrue(Phone.until(() -> Phone.texts(card).contains("葡萄公司")));
        List<String> texts = Phone.texts(card);
        assertTrue(texts.containsAll(Arrays.asList("王芳", "13800100001", "北京", "芳芳", "公司")));
    }

    @Test
    public void aRenrenLoginReturningToTheCardKeepsTheContactShown() throws Exception {
        friendWithSina();
        HomeActivity home = friendsPage();
        Phone.tap(home.getWindow().getDecorView(), "王芳");
        CardActivity card = (CardActivity) Phone.next();

        // Delivers a result with request code 9 and a code extra straight to the card; the name
        // and phone must still be shown afterwards.
        card.onActivityResult(9, Activity.RESULT_OK, new Intent().putExtra("code", "x"));

        assertTrue(Phone.texts(card).containsAll(Arrays.asList("王芳", "13800100001")));
    }

    @Test
    public void theWallMergesTheContactsPostsPagesThemFiltersByNetworkAndRefreshes() throws Exception {
        CardActivity card = wall();

        // A new Sina post at minute 900 is newer than every seeded post, the latest being minute
        // 720. A pull must therefore put it on top while the page stays at 10.
        post("sina", "2002", "最新一条", 900);
        ListView list = card.wallPageView.listView;
        Phone.pull(list);
        assertTrue(Phone.until(() -> posts(card).get(0).equals("最新一条")));
        assertEquals(10, posts(card).size());

        // Scrolling to the last row loads the rest: 13 seeded posts plus the new one make 14, with
        // the oldest Sina post, at minute 60, last.
        list.setSelection(list.getCount() - 1);
        assertTrue(Phone.until(() -> posts(card).size() == 14));
        assertEquals("新浪第1条", posts(card).get(13));

        // The Sina filter keeps the 12 seeded Sina posts plus the new one, 13 in all, and drops
        // the single Tencent post.
        card.wallPageView.getContentView().findViewById(R.id.sinaSnsLayout).performClick();
        assertTrue(Phone.until(() -> posts(card).size() == 13));
        assertFalse(posts(card).contains("腾讯一条"));
    }

    @Test
    public void theAllTabShowsTheSameMergedPostsAfterTheTencentTabWhichShowsItsPostsAge() throws Exception {
        CardActivity card = wall();
        List<String> merged = posts(card);
        View header = card.wallPageView.getContentView();

        header.findViewById(R.id.tencentSnsLayout).performClick();
        assertTrue(Phone.until(() -> posts(card).equals(Arrays.asList("腾讯一条"))));
        ListView list = card.wallPageView.listView;
        // Builds the first row from the wrapped adapter so the time text is checked without the
        // header offset.
        View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
        // The row's time must equal Status.getTime for the Tencent post's stamp, start plus 630
        // minutes.
        assertEquals(Status.getTime(1700000000000L + 630 * 60000L).toString(), ((TextView) row.findViewById(R.id.time)).getText().toString());
        header.findViewById(R.id.allSnsLayout).performClick();
        // Switching back to all must restore exactly the list captured before filtering, with the
        // same posts in the same order.
        assertTrue(Phone.until(() -> posts(card).equals(merged)));
    }

    /**
     * 王芳 on Sina (12 posts) and Tencent (1 post, between the 10th and 11th); the user opens her card and swipes to
     * the wall, which shows the 10 newest.
     */
    private CardActivity wall() throws Exception {
        String wang = friendWithSina();
        HomeUsers.bind(wang, "tencent", "wangfang", "芳芳Q");
        HomeUsers.bind(me, "tencent", "wo", "小我Q");
        HomeUsers.link(me, "13800100001", "tencent", "wangfang");
        // Sina posts land every 60 minutes, from minute 60 to 720; the Tencent post at 630 falls
        // between the 10th (600) and the 11th (660).
        for (int k = 1; k <= 12; k++) {
            post("sina", "2002", "新浪第" + k + "条", k * 60);
        }
        post("tencent", "wangfang", "腾讯一条", 630);
        HomeActivity home = friendsPage();
        Phone.backend("{\"action_code\":\"4003\",\"token\":\"" + wang + "\",\"company\":\"葡萄公司\"}");
        Phone.tap(home.getWindow().getDecorView(), "王芳");
        CardActivity card = (CardActivity) Phone.next();
        // The card has merged what the server knows now (2014) before the user swipes to the wall.
        assertTrue(Phone.until(() -> Phone.texts(card).contains("葡萄公司")));

        ((AtwViewPager) card.findViewById(R.id.dateViews)).setCurrentItem(1);
        assertTrue(Phone.until(() -> posts(card).size() == 10));
        // Newest first gives 720, 660, 630 (Tencent), 600, so the merge interleaves the networks
        // by time.
        assertEquals(Arrays.asList("新浪第12条", "新浪第11条", "腾讯一条", "新浪第10条"), posts(card).subList(0, 4));
        return card;
    }

    /**
     * Session of the phone's own user, set by friendWithSina and used by wall for the Tencent bind
     * and link, so wall must call friendWithSina first.
     */
    private String me;

    /** 王芳 uses the app with her Sina account, and this phone's user, on Sina too, has linked her contact to it. */
    private String friendWithSina() {
        // Resets the stub servers so no users, links or posts carry over from earlier tests.
        Phone.freshServers();
        me = HomeUsers.register("13800000001", "我", "secret1");
        String wang = HomeUsers.register("13800100001", "王芳", "secret2");
        HomeUsers.bind(wang, "sina", "2002", "芳芳");
        HomeUsers.bind(me, "sina", "1001", "小我");
        HomeUsers.link(me, "13800100001", "sina", "2002");
        Phone.contacts("王芳", "13800100001");
        return wang;
    }

    /** Logs in and opens the friends page, which lists 王芳. */
    private static HomeActivity friendsPage() throws Exception {
        HomeActivity home = HomeUsers.phoneLogin("13800000001", "secret1");
        home.findViewById(R.id.tab_friends).performClick();
        assertTrue(Phone.until(() -> Phone.texts(home).contains("王芳")));
        return home;
    }

    /** A post on the network, this many minutes after a fixed start. */
    private static void post(String net, String user, String text, int minutes) {
        // Stamps are in milliseconds: minute 630 adds 630 * 60000 = 37,800,000 to the fixed start,
        // and the long operand keeps the product in long arithmetic.
        Phone.stub("POST", "/stub/" + net + "/statuses", "{\"user\":\"" + user + "\",\"text\":\"" + text + "\",\"time\":"
                + (1700000000000L + minutes * 60000L) + "}");
    }

    /** The posts on the wall, top to bottom. */
    private static List<String> posts(CardActivity card) {
        List<String> posts = new ArrayList<String>();
        FeedAdapter adapter = (FeedAdapter) ((HeaderViewListAdapter) card.wallPageView.listView.getAdapter()).getWrappedAdapter();
        // Reads until getStatus returns null, so the header rows the ListView also counts are not
        // included.
        for (int i = 0; adapter.getStatus(i) != null; i++) {
            posts.add(adapter.getStatus(i).text);
        }
        return posts;
    }
}
