package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.putao.community.Phone;
import so.putao.community.R;
import so.putao.community.adapter.NewRegContactAdapter;

/** Contacts who joined the app (3002), newest first, ten a page, from the notices page. */
@RunWith(RobolectricTestRunner.class)
public class NewUsersTest {

    @Test
    public void contactsWhoJoinedAreListedNewestFirstPageByPageAndAPullShowsOneWhoJustJoined() throws Exception {
        Phone.freshServers();
        HomeUsers.register("13800000001", "我", "secret1");
        List<String> book = new ArrayList<String>();
        for (int i = 1; i <= 13; i++) {
            book.add(String.format("朋友%02d", i));
            book.add(String.format("138001001%02d", i));
        }
        Phone.contacts(book.toArray(new String[0]));
        for (int i = 1; i <= 12; i++) {
            HomeUsers.register(String.format("138001001%02d", i), "", "secret");
        }
        HomeActivity home = HomeUsers.phoneLogin("13800000001", "secret1");
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        home.findViewById(R.id.tab_notify).performClick();
        home.findViewById(R.id.open_tip).performClick();
        Activity joined = Phone.next();
        ListView list = (ListView) joined.findViewById(R.id.tip_list);

        assertTrue(Phone.until(() -> names(list).size() == 10));
        assertEquals("朋友12", names(list).get(0));
        assertEquals("朋友03", names(list).get(9));
        list.setSelection(list.getCount() - 1);
        assertTrue(Phone.until(() -> names(list).size() == 12));
        assertEquals("朋友01", names(list).get(11));

        HomeUsers.register("13800100113", "", "secret");
        list.setSelection(0);
        Phone.pull(joined.findViewById(R.id.p2r_layout));
        assertTrue(Phone.until(() -> names(list).get(0).equals("朋友13")));
    }

    @Test
    public void aJoinTimeInAnotherFormatCountsAsUnknown() {
        assertEquals(0, new NewRegContactActivity().parseTime("2026/12/18 10:00"));
    }

    private static List<String> names(ListView list) {
        NewRegContactAdapter adapter = (NewRegContactAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(adapter.getContact(i).getName());
        }
        return names;
    }
}
