/*
 * Robolectric tests of the notices tab. After setting up contacts and server users, a test logs in
 * or enters as guest, switches to the notices tab, and checks the count rows and the activity each
 * row starts. The second test shows that a contact who registers after the first load is reported
 * once a later backend reply carries the news.
 */
package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.putao.community.Phone;
import so.putao.community.R;

/** The second tab, notices: news about the contacts, each opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeNoticesTest {

    @Test
    public void theNoticesCountNewUsersLinkedFriendsAndBirthdaysAndOpenTheirScreens() throws Exception {
        Phone.freshServers();
        Phone.contacts("张三", "13800000001", "李四", "13800000002");
        String zhang = HomeUsers.register("13800000001", "张三", "secret1");
        // This request gives the first contact's user a birthday, which produces the "1个联系人有生日信息"
        // count.
        Phone.backend("{\"action_code\":\"4003\",\"token\":\"" + zhang + "\",\"birthday\":\"1990-5-20\"}");
        HomeUsers.bind(zhang, "sina", "1002", "zhangsan");
        HomeUsers.register("13800000002", "李四", "secret1");
        String me = HomeUsers.register("13900000000", "小明", "secret1");
        HomeUsers.link(me, "13800000001", "sina", "1002");
        HomeActivity home = HomeUsers.phoneLogin("13900000000", "secret1");
        // Waiting for a friends-tab row first ensures the login's data has arrived before the tab
        // switch.
        HomeUsers.shows(home, "张三");
        home.findViewById(R.id.tab_notify).performClick();

        HomeUsers.shows(home, "1位联系人新开通了葡萄", "已有1位好友关联了社交帐号", "1个联系人有生日信息");
        assertEquals(NewRegContactActivity.class, opened(home, "新开通的好友"));
        assertEquals(SyncActivity.class, opened(home, "联系人资料同步"));
        assertEquals(BirthdayWallActivity.class, opened(home, "生日提醒"));
        assertEquals(InvitedFriendActivity.class, opened(home, "邀请好友"));
        // The Weibo messages row starts its screen for a result, so the check reads
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        Phone.tap(home.findViewById(R.id.weibo_catme), "微博消息");
        assertEquals(CatmeMessageActivity.class.getName(),
                shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aContactWhoJoinsShowsInTheNoticesAsSoonAsTheAppHearsOfIt() throws Exception {
        Phone.freshServers();
        Phone.contacts("张三", "13800000001");
        // No login here: the guest home screen is enough to show the notices tab.
        HomeActivity home = (HomeActivity) Phone.guestHome();
        home.findViewById(R.id.tab_notify).performClick();
        // The condition is never true, so this just waits out Phone.until's limit, given as 2,
        // letting the first notices load finish.
        Phone.until(() -> false, 2);

        // The contact registers only after that first load, so the notice can only come from a
        // later reply.
        HomeUsers.register("13800000001", "张三", "secret1");
        // The next reply of the backend tells the app there is news: here, to a pull on the friends tab.
        home.findViewById(R.id.tab_friends).performClick();
        // The pull sends a backend request, and its reply is what tells the app about the new
        // user.
        Phone.pull(home.findViewById(R.id.p2r_layout));
        Phone.until(() -> false, 2);
        home.findViewById(R.id.tab_notify).performClick();

        HomeUsers.shows(home, "1位联系人新开通了葡萄");
    }

    /** Taps the row and returns the class of the activity it started. */
    private static Class<?> opened(HomeActivity home, String row) throws Exception {
        // The search is limited to tabcontent so only rows of the tab on show are matched.
        Phone.tap(home.findViewById(android.R.id.tabcontent), row);
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Class.forName(intent.getComponent().getClassName());
    }
}
