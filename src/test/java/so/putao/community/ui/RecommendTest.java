/*
 * Builds a phone book in which the contact 王芳 uses the app with the Sina account 芳芳, while this
 * phone's user is also on Sina. Each test then checks the results against the backend state in
 * HomeUsers. Linking a recommendation adds a relation under the contact's summary key, and
 * ignoring one adds an entry to the user's ignored list; in both cases the row then leaves the
 * screen. The last test registers a new contact user after the list has loaded, then pulls to
 * refresh and expects both recommendations.
 */
package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import so.putao.community.Phone;
import so.putao.community.R;
import so.putao.community.businessbean.Recommend;

/**
 * Recommendations (3003): the SNS accounts of contacts who use the app. On RecommendActivity the checked ones are
 * linked (2009) or ignored (2010); ContactToSnsFriendActivity's second tab lists them too.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {

    @Test
    public void aCheckedRecommendationIsLinkedToTheContact() throws Exception {
        Activity recommendations = recommendations();
        // Waiting on the static Recommend.done as well as on the name makes sure loading has
        // finished, not just that a first row has appeared.
        assertTrue(Phone.until(() -> Recommend.done && Phone.texts(recommendations).contains("芳芳")));

        Phone.tap(recommendations.getWindow().getDecorView(), "芳芳");
        // Checking one row sets the link button's count to 1.
        assertTrue(Phone.texts(recommendations).contains("关联(1)"));
        recommendations.findViewById(R.id.btn_pos).performClick();

        // The link is stored in the user's relations under the contact's summary key, and its s_id
        // must be 王芳's Sina id, 2002.
        assertTrue(Phone.until(() -> HomeUsers.user("13800000001").getAsJsonObject("relations").has(HomeUsers.summary("13800100001"))));
        JsonObject link = HomeUsers.user("13800000001").getAsJsonObject("relations")
                .getAsJsonArray(HomeUsers.summary("13800100001")).get(0).getAsJsonObject();
        assertEquals("2002", link.get("s_id").getAsString());
        assertTrue(Phone.until(() -> !Phone.texts(recommendations).contains("芳芳")));
    }

    @Test
    public void aCheckedRecommendationThatIsDeletedIsIgnoredFromThenOn() throws Exception {
        Activity recommendations = recommendations();
        assertTrue(Phone.until(() -> Recommend.done && Phone.texts(recommendations).contains("芳芳")));

        Phone.tap(recommendations.getWindow().getDecorView(), "芳芳");
        recommendations.findViewById(R.id.btn_nav).performClick();
        // Deleting asks for confirmation, and 确定 confirms it.
        Phone.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");

        assertTrue(Phone.until(() -> HomeUsers.user("13800000001").getAsJsonArray("ignored").size() == 1));
        // An ignored entry is the contact's summary followed by |1| and the account id 2002.
        assertEquals(HomeUsers.summary("13800100001") + "|1|2002", HomeUsers.user("13800000001").getAsJsonArray("ignored").get(0).getAsString());
        assertTrue(Phone.until(() -> !Phone.texts(recommendations).contains("芳芳")));
    }

    @Test
    public void theLinkScreensRecommendTabListsThemAndAPullFetchesNewOnes() throws Exception {
        HomeActivity home = loggedIn();
        home.startActivity(new Intent(home, ContactToSnsFriendActivity.class));
        Activity linking = Phone.next();
        linking.findViewById(R.id.recommend).performClick();
        assertTrue(Phone.until(() -> Phone.texts(linking).contains("芳芳")));

        // 李明 is already in the phone book, but he registers and binds Sina as 明明 only now, so he
        // can appear only after a refresh.
        String li = HomeUsers.register("13800138000", "李明", "secret3");
        HomeUsers.bind(li, "sina", "3003", "明明");
        // The pull targets the pull-to-refresh layout inside the tab content, which is the
        // recommend tab's own list.
        Phone.pull(linking.findViewById(android.R.id.tabcontent).findViewById(R.id.p2r_layout));

        assertTrue(Phone.until(() -> Phone.texts(linking).contains("明明")));
        // The earlier recommendation must remain alongside the new one.
        assertTrue(Phone.texts(linking).contains("芳芳"));
    }

    /** 王芳 in the phone book uses the app with her Sina account 芳芳; this phone's user is on Sina too. */
    private static HomeActivity loggedIn() throws Exception {
        Phone.freshServers();
        String me = HomeUsers.register("13800000001", "我", "secret1");
        String wang = HomeUsers.register("13800100001", "王芳", "secret2");
        HomeUsers.bind(wang, "sina", "2002", "芳芳");
        HomeUsers.bind(me, "sina", "1001", "小我");
        Phone.contacts("王芳", "13800100001", "李明", "13800138000");
        return HomeUsers.phoneLogin("13800000001", "secret1");
    }

    /** The recommendations screen, from the add-friends menu. */
    private static Activity recommendations() throws Exception {
        HomeActivity home = loggedIn();
        home.startActivity(new Intent(home, AddFriendsActivity.class));
        Phone.next().findViewById(R.id.addFromRecommend).performClick();
        return Phone.next();
    }
}
