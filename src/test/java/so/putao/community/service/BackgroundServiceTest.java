/*
 * Checks the app's background work against the test servers: which services start after boot and
 * after sign-up, and what one service run brings, namely SNS bindings made elsewhere, unread Sina
 * mentions, the morning birthday notice, the reminder to sync, posts by a special follow and the
 * latest Renren posts. Each test signs up through Account, sets up state on the server side, calls
 * Account.service() and then waits for a preference, a notification id or a broadcast count.
 * freshServers runs before each test so that no server state carries over. restoreClock undoes the
 * time-zone changes that clockAt makes.
 */
package so.putao.community.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.obvezo.core.sns.datamodel.MoblileModelHolder;

import java.time.Duration;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.putao.community.CommunityHelper;
import so.putao.community.Phone;
import so.putao.community.UserSession;
import so.putao.community.http.bean.AttentionInfo;
import so.putao.community.http.bean.ReportAttentionRequest;

@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceTest {
    /**
     * Read when the test instance is built, before any clockAt call, so restoreClock can set the
     * JVM-wide default back; without it a shifted zone would carry into later tests in the same
     * JVM.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void freshServers() {
        Phone.freshServers();
    }

    @After
    public void restoreClock() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void theBootStartsBothServices() {
        Account.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The condition is already true, so this only waits once on Phone.until, giving the boot
        // broadcast's receiver its turn before the started services are read.
        Phone.until(() -> true);

        // nextStartedService returns the services in the order they were started, so these two
        // lines fix the order: after boot the call service starts first.
        assertEquals(PutaoCallService.class.getName(), Account.nextStartedService().getComponent().getClassName());
        assertEquals(PutaoService.class.getName(), Account.nextStartedService().getComponent().getClassName());
    }

    @Test
    public void signingUpStartsBothServices() throws Exception {
        Account.signUp("13912345678");

        // After sign-up the order is the reverse of boot: PutaoService first, then
        // PutaoCallService.
        assertEquals(PutaoService.class.getName(), Account.nextStartedService().getComponent().getClassName());
        assertEquals(PutaoCallService.class.getName(), Account.nextStartedService().getComponent().getClassName());
    }

    @Test
    public void theHeartbeatBringsTheAccountsBoundOnTheServer() throws Exception {
        Account.signUp("13912345678");
        Account.bind(1, "1001", "小明");
        UserSession session = CommunityHelper.getPreferences();
        // as if bound on another phone: this one doesn't know the account yet
        session.saveSnsBinding(null, 1, null);

        Account.service();

        // The condition must hold within 61 seconds, so the server's binding has to arrive during
        // the service's first minute.
        assertTrue(Account.after(Duration.ofSeconds(61), session::isSinaBound));
        assertEquals("1001", session.sinaUserId);
    }

    @Test
    public void theUnreadMentionsOfSinaAreCounted() throws Exception {
        Account.signUp("13912345678");
        Account.bind(1, "1001", "小明");
        Account.snsUser("sina", "1002", "小红");
        Account.post("sina", "1002", "@小明 你好");
        Account.service();

        // Exactly one mention by 1002 was posted, so notifyCount must be 1, not merely above zero.
        assertTrue(Account.after(Duration.ofSeconds(61), () -> CommunityHelper.getPreferences().notifyCount == 1));
    }

    @Test
    public void theMorningBirthdayCheckNotifiesOfFriendsBornToday() throws Exception {
        // Sets the local hour to 6 so that the service finds the morning birthday check due.
        Account.clockAt(6);
        // In a SimpleDateFormat pattern, digits are literal text, so this yields today's month and
        // day with no zero padding in year 1990; on 7 March it gives "1990-3-7".
        String today = new java.text.SimpleDateFormat("1990-M-d").format(new java.util.Date());
        Account.friend("13800138000", "李雷", "birthday", today);
        Account.signUp("13912345678", "李雷", "13800138000", "韩梅梅", "13800138001");
        // A range of (0, 0) asks for birthdays falling today; the wait ends once the friend's
        // profile has reached the local database, before the restart.
        assertTrue(Phone.until(() -> CommunityHelper.getDatabaseHelper().getContactDao().queryBirthdayContactsInRange(0, 0).getCount() > 0));
        Account.restart();

        Account.service();

        // 1003 is the notification id that the birthday check posts, and the same id is read again
        // on the next line for its text.
        assertTrue(Account.after(Duration.ofSeconds(61), () -> Account.notification(1003) != null));
        assertEquals("您1位好友今天生日!", Account.notification(1003));
        assertEquals(1, Account.broadcasts("Birthday_Tip"));
    }

    @Test
    public void aWeekWithoutSyncBringsTheReminder() throws Exception {
        Account.clockAt(10);
        Account.signUp("13912345678");
        // 9 × 86,400,000 ms = 777,600,000 ms. The L keeps the product a long, and the expected
        // reminder text quotes exactly 9 days.
        long nineDaysAgo = System.currentTimeMillis() - 9 * 86400000L;
        // what the sync screen wrote at its last sync
        Account.app().getSharedPreferences("app_preferences", 0).edit().putLong("last_sync_time", nineDaysAgo)
                .putLong("total_not_sync_time", nineDaysAgo).commit();
        Account.restart();

        Account.service();

        // Here Phone.until is used rather than Account.after, so the reminder has to come without
        // 61 seconds of time being passed.
        assertTrue(Phone.until(() -> Account.notification(1004) != null));
        assertEquals("您已经9天没有同步联系人了，快去同步一下吧", Account.notification(1004));
        assertEquals(1, Account.broadcasts("action_sync_timeout"));
    }

    @Test
    public void aNewPostOfASpecialFollowIsNotified() throws Exception {
        Account.clockAt(10);
        Account.signUp("13912345678");
        Account.bind(1, "1001", "小明");
        Account.snsUser("sina", "1002", "小红");
        AttentionInfo follow = new AttentionInfo();
        follow.sns_id = 1;
        follow.s_id = "1002";
        follow.sns_name = "小红";
        // The first list is empty and the second carries the one follow, 1002 on Sina (sns_id 1).
        Account.send(new ReportAttentionRequest(new java.util.ArrayList<String>(), java.util.Arrays.asList(follow)));
        Account.refresh();
        // Waits until the follow has come back from the server into the local attention table as
        // its only row.
        assertTrue(Phone.until(() -> CommunityHelper.getDatabaseHelper().getAttentionDao().getAll().size() == 1));
        Account.post("sina", "1002", "今天去爬山");
        Account.restart();

        Account.service();

        assertTrue(Account.after(Duration.ofSeconds(61), () -> Account.notification(1006) != null));
        assertEquals("小红发布了新微博：今天去爬山", Account.notification(1006));
    }

    @Test
    public void theTimelineSyncThenFetchesTheLatestRenrenPostsOfLinkedContacts() throws Exception {
        Account.clockAt(10);
        Account.signUp("13912345678", "李雷", "13800138000");
        Account.bind(3, "2001", "小明");
        Account.snsUser("renren", "2002", "李雷");
        Account.link("13800138000", 3, "2002");
        Account.refresh();
        Account.post("renren", "2002", "周末一起打球");

        Account.service();

        // Gives up to five minutes, longer than the 61 seconds used elsewhere; the end of the
        // timeline sync is seen through a finish_group_back broadcast.
        assertTrue(Account.after(Duration.ofMinutes(5), () -> Account.broadcasts("finish_group_back") > 0));
        long id = CommunityHelper.getDatabaseHelper().getMobileDao().getMobileIdByMobile("13800138000");
        MoblileModelHolder latest = new MoblileModelHolder();
        // loadContactModel fills latest and returns whether a row was found, so both a row and the
        // Renren post as its newest entry are needed.
        assertTrue(Phone.until(() -> CommunityHelper.getDatabaseHelper().getContactDao().loadContactModel("" + id, latest)
                && "周末一起打球".equals(latest.mb.getNew_webio())));
    }
}
