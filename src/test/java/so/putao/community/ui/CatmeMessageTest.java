/*
 * Drives the mention and comment notification flow end to end in Robolectric. It seeds one Sina
 * post with nine comments from another user, plus one Sina mention and two Tencent mentions. It
 * then signs in, runs the service to raise the badge, and opens the mention list to check paging,
 * read marking and pull-to-refresh. Each step reads the data the earlier steps stored, so the
 * order matters.
 */
package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import so.putao.community.CommunityHelper;
import so.putao.community.Phone;
import so.putao.community.R;
import so.putao.community.businessbean.CatmeMessage;
import so.putao.community.service.PutaoService;

@RunWith(RobolectricTestRunner.class)
public class CatmeMessageTest {

    @Test
    public void commentsAndMentionsFromBothNetworksAreMergedPagedRefreshedAndMarkedRead() throws Exception {
        SnsAccounts.create("{}");
        Phone.stub("POST", "/stub/sina/users", "{\"id\":\"1002\",\"name\":\"小红\"}");
        Phone.stub("POST", "/stub/tencent/users", "{\"id\":\"xiaohong\",\"name\":\"小红\"}");
        long mine = SnsAccounts.post("sina", SnsAccounts.SINA, "我的新微博");
        for (int i = 1; i <= 9; i++) {
            SnsAccounts.comment("sina", "1002", mine, "评论" + i);
        }
        SnsAccounts.post("sina", "1002", "@小明 周末见");
        SnsAccounts.post("tencent", "xiaohong", "@xiaoming 看这里");
        SnsAccounts.post("tencent", "xiaohong", "@xiaoming 还有这个");
        Activity home = SnsAccounts.signIn();

        home.findViewById(R.id.tab_notify).performClick();
        // Tapping the notify tab must have queued the service; Robolectric only records started
        // services, so its intent is run by hand below.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PutaoService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(PutaoService.class, started).create().startCommand(0, 1);
        // Runs main-looper tasks the service posted with delays of up to 61 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        TextView badge = (TextView) home.findViewById(R.id.catme_tips);
        // 9 comments plus 1 Sina mention plus 2 Tencent mentions make 12.
        assertTrue(Phone.until(() -> badge.isShown() && "12".equals(badge.getText().toString())));

        home.findViewById(R.id.weibo_catme).performClick();
        CatmeMessageActivity catme = (CatmeMessageActivity) Phone.next();
        // Opening the list loads only a first page of 10 of the 12. It also clears the local
        // notify count and the unread sets the stub server holds for both networks.
        assertTrue(Phone.until(() -> catme.adapter.getCount() == 10));
        assertTrue(Phone.until(() -> CommunityHelper.getPreferences().notifyCount == 0));
        assertTrue(Phone.until(() -> unread("sina", SnsAccounts.SINA).size() == 0 && unread("tencent", SnsAccounts.TENCENT).size() == 0));

        // Selecting the last loaded row, index 9, pulls in the next page with the remaining 2.
        catme.listView.setSelection(9);
        assertTrue(Phone.until(() -> catme.adapter.getCount() == 12));
        assertEquals(12, contents(catme).size());
        assertTrue(contents(catme).containsAll(Arrays.asList("评论1", "评论9", "@小明 周末见", "@xiaoming 看这里", "@xiaoming 还有这个")));

        // A comment added after loading appears only after a refresh from the top, which drops
        // back to a first page of 10.
        SnsAccounts.comment("sina", "1002", mine, "刚刚的评论");
        catme.listView.setSelection(0);
        Phone.until(() -> catme.listView.getFirstVisiblePosition() == 0);
        ((com.obvezo.core.widget.pull2refresh.VerticalPullToRefreshLayout) catme.findViewById(R.id.p2r_layout)).startRefresh();
        assertTrue(Phone.until(() -> catme.adapter.getCount() == 10 && contents(catme).contains("刚刚的评论")));
    }

    /** The distinct texts of the messages the list holds. */
    private static Set<String> contents(CatmeMessageActivity catme) {
        Set<String> texts = new HashSet<String>();
        for (CatmeMessage message : catme.adapterData) {
            texts.add(message.content);
        }
        return texts;
    }

    /**
     * Reads one account's unread map from the stub state; a missing account yields an empty
     * object, so size 0 means nothing unread either way.
     */
    private static JsonObject unread(String net, String uid) {
        JsonObject all = Phone.stub("GET", "/stub/state", null).getAsJsonObject(net).getAsJsonObject("unread");
        return all.has(uid) ? all.getAsJsonObject(uid) : new JsonObject();
    }
}
