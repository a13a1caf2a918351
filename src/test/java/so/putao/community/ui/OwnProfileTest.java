/*
 * Covers the user's own card and the profile editor. The first test prepares a company, a bound
 * sina account and one post through the backend and stubs, then checks that the card shows the
 * profile and that the wall page lists the post. The second test edits company, location and
 * birthday through the editor's dialogs, checks each stored value at the backend and then checks
 * that the card shows them after going back. Both tests reach the card through self(), from the
 * settings tab.
 */
package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import so.putao.community.Phone;
import so.putao.community.R;
import so.putao.community.adapter.StatusListAdapter2;
import so.putao.community.guide.AtwViewPager;

/** The user's own card (SelfActivity: profile and own wall) and the profile editor (each field posted with 4003). */
@RunWith(RobolectricTestRunner.class)
public class OwnProfileTest {

    @Test
    public void theOwnCardShowsTheNumberProfileAndTheUsersOwnPosts() throws Exception {
        Phone.freshServers();
        String me = HomeUsers.register("13800100002", "小明", "secret1");
        // The company is set directly with action 4003 and the user's token, before the phone logs
        // in.
        Phone.backend("{\"action_code\":\"4003\",\"token\":\"" + me + "\",\"company\":\"葡萄公司\"}");
        HomeUsers.bind(me, "sina", "1001", "小明微博");
        // The post is made by sina user 1001, the account bound to this user just before.
        Phone.stub("POST", "/stub/sina/statuses", "{\"user\":\"1001\",\"text\":\"我的第一条\"}");

        SelfActivity self = self(HomeUsers.phoneLogin("13800100002", "secret1"));

        assertTrue(Phone.texts(self).containsAll(Arrays.asList("小明", "13800100002", "北京", "葡萄公司")));
        ((AtwViewPager) self.findViewById(R.id.dateViews)).setCurrentItem(1);
        // The wall lives in wallView's content view, which the pager shows on its second page, so
        // the current item is set to 1 first.
        ListView wall = (ListView) self.wallView.getContentView().findViewById(android.R.id.list);
        // Posts load asynchronously; getStatus(0) stays null until the first one arrives.
        assertTrue(Phone.until(() -> ((StatusListAdapter2) ((HeaderViewListAdapter) wall.getAdapter()).getWrappedAdapter()).getStatus(0) != null));
        assertEquals("我的第一条", ((StatusListAdapter2) ((HeaderViewListAdapter) wall.getAdapter()).getWrappedAdapter()).getStatus(0).text);
    }

    @Test
    public void eachEditedFieldGoesToTheServerAndTheOwnCardShowsIt() throws Exception {
        Phone.freshServers();
        HomeUsers.register("13800100002", "小明", "secret1");
        SelfActivity self = self(HomeUsers.phoneLogin("13800100002", "secret1"));
        View edit = self.findViewById(R.id.edit);
        // The edit control gets a raw down and up touch pair; performClick would skip any
        // OnTouchListener.
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        Activity editor = Phone.next();

        editor.findViewById(R.id.company_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.text)).setText("葡萄公司");
        // Phone.tap clicks the view with the given text under the dialog's decor view.
        Phone.tap(dialog.getWindow().getDecorView(), "OK");
        editor.findViewById(R.id.location_layout).performClick();
        Dialog cities = ShadowDialog.getLatestDialog();
        // Province, then city; the server stores them joined by a space, as "广东 深圳".
        Phone.tap(cities.getWindow().getDecorView(), "广东");
        Phone.tap(cities.getWindow().getDecorView(), "深圳");
        editor.findViewById(R.id.birthday_layout).performClick();
        Dialog birthday = ShadowDialog.getLatestDialog();
        ((DatePicker) birthday.findViewById(R.id.date_picker)).updateDate(1990, 2, 7);
        Phone.tap(birthday.getWindow().getDecorView(), "OK");

        // The birthday is the last edit, so the test waits only for it and then reads the earlier
        // fields without waiting.
        assertTrue(Phone.until(() -> HomeUsers.user("13800100002").has("birthday")));
        JsonObject user = HomeUsers.user("13800100002");
        assertEquals("葡萄公司", user.get("company").getAsString());
        assertEquals("广东 深圳", user.get("addr").getAsString());
        // DatePicker months count from zero, so updateDate(1990, 2, 7) is March 7; the server
        // keeps it unpadded as 1990-3-7, while the card shows 1990-03-07.
        assertEquals("1990-3-7", user.get("birthday").getAsString());
        Phone.tap(editor.getWindow().getDecorView(), "返回");
        // Return to the card so it shows the edited profile.
        Phone.back(editor, self);
        assertTrue(Phone.texts(self).containsAll(Arrays.asList("葡萄公司", "广东 深圳", "1990-03-07")));
    }

    /** From the main screen's settings page, the user's own card. */
    private static SelfActivity self(HomeActivity home) throws Exception {
        home.findViewById(R.id.tab_setting).performClick();
        home.findViewById(R.id.user).performClick();
        return (SelfActivity) Phone.next();
    }
}
