/*
 * Enters home through the landing screen's sub_go, so the user has no SNS account. It then opens
 * BindActivity and authorizes Sina in the dialog. The screen must close with a toast, and the uid
 * must be stored locally and as binding 1 on the server.
 */
package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import so.putao.community.CommunityHelper;
import so.putao.community.Phone;
import so.putao.community.R;

/** The bind screen, which a user without any SNS account opens to link one. */
@RunWith(RobolectricTestRunner.class)
public class BindActivityTest {

    @Test
    public void bindingSinaWeibo() throws Exception {
        Phone.freshServers();
        String uid = Phone.stub("POST", "/stub/sina/users", "{\"name\":\"微博小王\"}").get("idstr").getAsString();
        Phone.launch();
        Activity landing = Phone.next();
        Phone.until(() -> landing.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        landing.findViewById(R.id.sub_go).performClick();
        Activity home = Phone.next();
        // Started for a result with request code 999, from home, as the app's own button would
        // start it.
        home.startActivityForResult(new Intent(home, BindActivity.class), 999);
        Activity bind = Phone.next();

        bind.findViewById(R.id.sina).performClick();
        SnsLoginTest.authorizeInDialog(uid);

        // The bind screen closes itself once binding succeeds; waiting for isFinishing covers the
        // server round trip.
        assertTrue(Phone.until(bind::isFinishing));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(uid, CommunityHelper.getPreferences().sinaUserId);
        assertEquals(uid, SnsLoginTest.binding(1).get("s_id").getAsString());
        // Tencent and Renren are still unbound: the main screen's bind tips show.
        assertEquals(View.VISIBLE, home.findViewById(R.id.bind_tips).getVisibility());
    }
}
