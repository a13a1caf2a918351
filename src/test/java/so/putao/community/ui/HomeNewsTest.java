/*
 * Robolectric tests of the friends' news tab. Each test first builds server state with
 * friendsOnSina and the HomeUsers helpers, then logs in through the real login screens. It then
 * drives the home list through Phone and checks which rows appear and which activity a tap starts.
 * Loading is asynchronous, so checks go through Phone.until or HomeUsers.shows, which poll until
 * the condition holds. friendsOnSina must come first in every test because it calls
 * Phone.freshServers, which wipes earlier state.
 */
package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import so.putao.community.CommunityHelper;
import so.putao.community.Phone;
import so.putao.community.R;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.businessbean.Recommend;
import so.putao.community.businessbean.Status;
import so.putao.community.service.PutaoService;

/** The first tab, friends' news: linked contacts and followed accounts with their latest posts. */
@RunWith(RobolectricTestRunner.class)
public class HomeNewsTest {

    @Test
    public void friendModeListsLinkedContactsWithTheirLatestPostAndOpensTheirCard() throws Exception {
        // The follow is set up before the login, so the followed account is already on the backend
        // when the home screen first loads.
        String me = friendsOnSina();
        follow(me, "1003", "新闻快讯");
        HomeActivity home = HomeUsers.phoneLogin("13900000000", "secret1");

        HomeUsers.shows(home, "张三的微博", "新闻快讯");
        // A linked contact's row starts CardActivity with the NativeContact as the "contact"
        // extra. A followed account's row instead starts WeiboDetailNoProfileActivity with a
        // NativeContact whose s_id is the followed id.
        Phone.tap(home.findViewById(android.R.id.list), "张三");
        Intent card = shadowOf(home).getNextStartedActivity();
        assertEquals(CardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("张三", ((NativeContact) card.getSerializableExtra("contact")).name);
        Phone.tap(home.findViewById(android.R.id.list), "新闻快讯");
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(WeiboDetailNoProfileActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1003", ((NativeContact) detail.getSerializableExtra("contact")).s_id);
    }

    @Test
    public void pullingTheListDownShowsAPostMadeSince() throws Exception {
        friendsOnSina();
        HomeActivity home = HomeUsers.phoneLogin("13900000000", "secret1");
        HomeUsers.shows(home, "张三的微博");
        // The first load finishes before the new post exists, so only the pull below can bring it
        // in.
        Phone.settled();

        // A minutesAgo of 0 stamps the post with the current time, newer than the 90-minute-old
        // post from friendsOnSina.
        HomeUsers.post("sina", "1002", "张三刚发的微博", 0);
        Phone.pull(home.findViewById(R.id.p2r_layout));

        HomeUsers.shows(home, "张三刚发的微博");
    }

    @Test
    public void aFollowedAccountsRowShowsThePostTheServiceFoundAfterAPull() throws Exception {
        String me = friendsOnSina();
        follow(me, "1003", "新闻快讯");
        HomeActivity home = HomeUsers.phoneLogin("13900000000", "secret1");
        HomeUsers.shows(home, "新闻快讯");
        Phone.settled();

        HomeUsers.post("sina", "1003", "快讯刚发的微博", 0);
        // This starts PutaoService and advances the main looper 61 seconds so its delayed work
        // runs. The test then waits until the attention table holds the new text, which shows the
        // pull reads what the service stored.
        Robolectric.buildService(PutaoService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // get(0) relies on the followed account being the only row in the attention table.
        assertTrue(Phone.until(() -> String.valueOf(CommunityHelper.getDatabaseHelper().getAttentionDao().getAll().get(0).content).contains("快讯刚发的微博")));
        Phone.pull(home.findViewById(R.id.p2r_layout));

        HomeUsers.shows(home, "快讯刚发的微博");
    }

    @Test
    public void contentModeMergesTheTimelinesAndLoadsMoreAtTheEnd() throws Exception {
        String me = friendsOnSina();
        HomeUsers.bind(HomeUsers.register("13800000002", "李四", "secret1"), "sina", "1004", "lisi");
        HomeUsers.link(me, "13800000002", "sina", "1004");
        for (int i = 1; i <= 3; i++) {
            // With i = 1..3 the first account posts 58, 56 and 54 minutes ago, and the second 57,
            // 55 and 53. Newest first, the merged order therefore alternates and starts with the
            // second account's third post.
            HomeUsers.post("sina", "1002", "张三的第" + i + "条", 60 - 2 * i);
            HomeUsers.post("sina", "1004", "李四的第" + i + "条", 59 - 2 * i);
        }
        // Content mode was chosen on another phone; the login brings the config.
        Phone.backend("{\"action_code\":\"0007\",\"token\":\"" + me + "\",\"config_map\":{\"kTimeLineModel\":1}}");
        HomeActivity home = HomeUsers.phoneLogin("13900000000", "secret1");
        ListView list = (ListView) home.findViewById(android.R.id.list);

        // The first page holds five statuses, the posts 53 to 57 minutes old. texts skips rows
        // that are not Status items.
        assertTrue(Phone.until(() -> texts(list).size() == 5));
        assertEquals(java.util.Arrays.asList("李四的第3条", "张三的第3条", "李四的第2条", "张三的第2条", "李四的第1条"), texts(list));
        // Selecting the last row makes the list load more at its end. That adds the 58-minute post
        // and the 90-minute post from friendsOnSina.
        list.setSelection(list.getCount() - 1);
        assertTrue(Phone.until(() -> texts(list).size() == 7));
        assertEquals(java.util.Arrays.asList("张三的第1条", "张三的微博"), texts(list).subList(5, 7));

        // The last row is selected again so the newly loaded row is laid out before it is tapped.
        list.setSelection(list.getCount() - 1);
        Phone.tap(list, "张三的微博");
        Intent detail = shadowOf(home).getNextStartedActivity();
        // In content mode a tap starts WeiboDetailActivity carrying the Status itself, not a
        // contact as in friend mode.
        assertEquals(WeiboDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("张三的微博", ((Status) detail.getSerializableExtra("status")).text);
    }

    @Test
    public void theRecommendHeaderCountsTheSavedRecommendationsAndGoesOnceTheyAreHandled() throws Exception {
        friendsOnSina();
        String li = HomeUsers.register("13800000002", "李四", "secret1");
        // A second registered user bound on Sina gives the backend exactly one account to
        // recommend, hence the count of 1 in the header.
        HomeUsers.bind(li, "sina", "1004", "lisi");
        HomeActivity home = HomeUsers.phoneLogin("13900000000", "secret1");

        HomeUsers.shows(home, "蓝莓为您推荐了 1 位好友");
        Phone.tap(home.findViewById(android.R.id.list), "蓝莓为您推荐了 1 位好友");
        Activity recommendations = Phone.next();
        assertEquals(RecommendActivity.class, recommendations.getClass());
        // The test waits for both Recommend.done and the recommended row, so the tap below finds
        // the row.
        assertTrue(Phone.until(() -> Recommend.done && Phone.texts(recommendations).contains("lisi")));
        Phone.tap(recommendations.getWindow().getDecorView(), "lisi");
        // Confirming with the row ticked handles the recommendation, and the row then leaves the
        // list.
        recommendations.findViewById(R.id.btn_pos).performClick();
        assertTrue(Phone.until(() -> !Phone.texts(recommendations).contains("lisi")));
        recommendations.findViewById(R.id.back).performClick();
        Phone.back(recommendations, home);

        // Back on the home screen, the header is gone because no saved recommendation is left.
        assertFalse(Phone.texts(home).contains("蓝莓为您推荐了 1 位好友"));
    }

    /**
     * Phone contacts 张三 and 李四; 张三 uses the app and posts on Sina; the user 小明 (13900000000) has Sina bound and
     * linked 张三 to his Sina account, as from another phone. Returns 小明's backend session.
     */
    private static String friendsOnSina() {
        // Every server's state is wiped first, so each test's data starts from here.
        Phone.freshServers();
        Phone.contacts("张三", "13800000001", "李四", "13800000002");
        String zhang = HomeUsers.register("13800000001", "张三", "secret1");
        HomeUsers.bind(zhang, "sina", "1002", "zhangsan");
        HomeUsers.post("sina", "1002", "张三的微博", 90);
        String me = HomeUsers.register("13900000000", "小明", "secret1");
        HomeUsers.bind(me, "sina", "1001", "xiaoming");
        // link sends the CRC32 summary of the contact's number, the same key HomeUsers.summary
        // gives, not the number itself.
        HomeUsers.link(me, "13800000001", "sina", "1002");
        return me;
    }

    /** 小明 follows the Sina account (3005), as from another phone. */
    private static void follow(String me, String id, String name) {
        // The account is created on the Sina server first, so the followed id resolves to a name
        // there.
        Phone.stub("POST", "/stub/sina/users", "{\"id\":\"" + id + "\",\"name\":\"" + name + "\"}");
        // An sns_id of 1 is the value HomeUsers.snsId gives for sina.
        Phone.backend("{\"action_code\":\"3005\",\"token\":\"" + me + "\",\"attention_sns_info_list\":[{\"s_id\":\"" + id
                + "\",\"sns_id\":1,\"sns_name\":\"" + name + "\"}]}");
    }

    /** The texts of the statuses the list holds, in order. */
    private static java.util.List<String> texts(ListView list) {
        java.util.List<String> texts = new java.util.ArrayList<String>();
        // Every adapter position is visited, headers included, and only Status items are kept, in
        // list order.
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof Status) {
                texts.add(((Status) item).text);
            }
        }
        return texts;
    }
}
