/*
 * Tests the friends tab: phone contacts become rows only once linked to a social account at the
 * backend, and a pull reloads links made since. It also covers the search box and letter index
 * bar, the header that opens the followed-accounts screen, and a long press that removes a friend
 * at the server. contactsOnSina resets the stub servers, fills the phone's contacts and stubs Sina
 * users before registering the phone user. names reads rows back through the list, skipping
 * headers.
 */
package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import so.putao.community.CommunityHelper;
import so.putao.community.Phone;
import so.putao.community.R;
import so.putao.community.businessbean.FriendsContactHolder;

/** The third tab, friends: the phone contacts linked to social accounts. */
@RunWith(RobolectricTestRunner.class)
public class HomeFriendsTest {

    @Test
    public void pullingDownLoadsTheLinksMadeSinceAndListsOnlyLinkedContacts() throws Exception {
        String me = contactsOnSina();
        HomeActivity home = HomeUsers.phoneLogin("13900000000", "secret1");
        home.findViewById(R.id.tab_friends).performClick();
        ListView list = (ListView) home.findViewById(android.R.id.list);
        // Waits for contact loading to finish, so the empty list means no links yet rather than
        // unfinished loading.
        assertTrue(Phone.until(() -> CommunityHelper.getPreferences().contactsLoaded));
        assertTrue(names(list).isEmpty());

        // Links are made after the tab loaded, so only the pull below can bring them in; the
        // unlinked 13800000002 contact stays out.
        HomeUsers.link(me, "13800000001", "sina", "1002");
        HomeUsers.link(me, "13800000003", "sina", "1005");
        Phone.pull(home.findViewById(R.id.p2r_layout));

        assertTrue(Phone.until(() -> names(list).equals(java.util.Arrays.asList("王五", "张三"))));
    }

    @Test
    public void theSearchAndTheIndexBarFindAFriend() throws Exception {
        Phone.freshServers();
        String[] names = {"安一", "白二", "陈三", "邓四", "方五", "高六", "韩七", "金八", "孔九", "李十", "王五", "张三"};
        String[] book = new String[names.length * 2];
        for (int i = 0; i < names.length; i++) {
            book[2 * i] = names[i];
            // Numbers run from 13800000110 for i = 0 to 13800000121 for i = 11, giving each
            // contact a distinct phone.
            book[2 * i + 1] = "138000001" + (10 + i);
        }
        Phone.contacts(book);
        String me = HomeUsers.register("13900000000", "小明", "secret1");
        for (int i = 0; i < names.length; i++) {
            // Each Sina user, ids 2001 to 2012, is stubbed before the link that refers to it.
            Phone.stub("POST", "/stub/sina/users", "{\"id\":\"" + (2001 + i) + "\",\"name\":\"" + names[i] + "\"}");
            HomeUsers.link(me, book[2 * i + 1], "sina", "" + (2001 + i));
        }
        HomeActivity home = HomeUsers.phoneLogin("13900000000", "secret1");
        home.findViewById(R.id.tab_friends).performClick();
        ListView list = (ListView) home.findViewById(android.R.id.list);
        assertTrue(Phone.until(() -> names(list).size() == names.length));

        ((EditText) home.findViewById(R.id.text)).setText("wang");
        assertEquals(java.util.Arrays.asList("王五"), names(list));
        ((EditText) home.findViewById(R.id.text)).setText("");
        touch(home.findViewById(R.id.sideBar), "C");

        // Touching C shows the letter in the tips view and scrolls so the first C name is the
        // first visible row.
        assertEquals("C", ((TextView) home.findViewById(R.id.tips)).getText().toString());
        assertEquals("陈三", ((FriendsContactHolder) list.getItemAtPosition(list.getFirstVisiblePosition())).contact.name);
    }

    @Test
    public void theAttentionHeaderOpensTheFollowedAccounts() throws Exception {
        contactsOnSina();
        HomeActivity home = HomeUsers.phoneLogin("13900000000", "secret1");
        home.findViewById(R.id.tab_friends).performClick();

        // The header row is found by its text and opens the followed-accounts screen for a result.
        Phone.tap(home.findViewById(android.R.id.list), "特别关注");
        assertEquals(AttentionActivity.class.getName(),
                shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aLongPressDeletesTheFriendAtTheServer() throws Exception {
        String me = contactsOnSina();
        HomeUsers.link(me, "13800000001", "sina", "1002");
        HomeActivity home = HomeUsers.phoneLogin("13900000000", "secret1");
        home.findViewById(R.id.tab_friends).performClick();
        ListView list = (ListView) home.findViewById(android.R.id.list);
        assertTrue(Phone.until(() -> names(list).size() == 1));

        // Skips the header views to long-press the first friend row, then confirms the dialog.
        list.getChildAt(list.getHeaderViewsCount()).performLongClick();
        Phone.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");

        assertTrue(Phone.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(names(list).isEmpty());
        JsonObject user = Phone.stub("GET", "/stub/state", null).getAsJsonObject("backend").getAsJsonObject("users")
                .getAsJsonObject("" + CommunityHelper.getPreferences().uid);
        // The server's user record must hold no relations, not just the local list.
        assertEquals(0, user.getAsJsonObject("relations").size());
    }

    /** Phone contacts 张三, 李四 and 王五, each with a Sina account; 小明 (13900000000) uses the app. Returns his session. */
    private static String contactsOnSina() {
        Phone.freshServers();
        Phone.contacts("张三", "13800000001", "李四", "13800000002", "王五", "13800000003");
        Phone.stub("POST", "/stub/sina/users", "{\"id\":\"1002\",\"name\":\"zhangsan\"}");
        Phone.stub("POST", "/stub/sina/users", "{\"id\":\"1004\",\"name\":\"lisi\"}");
        Phone.stub("POST", "/stub/sina/users", "{\"id\":\"1005\",\"name\":\"wangwu\"}");
        return HomeUsers.register("13900000000", "小明", "secret1");
    }

    /** The names the friends list shows, in order. */
    private static java.util.List<String> names(ListView list) {
        java.util.List<String> names = new java.util.ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            // Header items are not FriendsContactHolder, so they are left out.
            if (list.getItemAtPosition(i) instanceof FriendsContactHolder) {
                names.add(((FriendsContactHolder) list.getItemAtPosition(i)).contact.name);
            }
        }
        return names;
    }

    /** Puts a finger on the index bar at the letter. */
    private static void touch(View bar, String letter) {
        String[] letters = CommunityHelper.indexLettersWithStar;
        // Aims at the middle of the letter's slot: (index + 0.5) times the slot height, which is
        // the bar height divided by the letter count in integer division. A letter missing from
        // indexLettersWithStar gives index -1, a point above the bar.
        float y = (java.util.Arrays.asList(letters).indexOf(letter) + 0.5f) * (bar.getHeight() / letters.length);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        Phone.until(() -> true);
    }
}
