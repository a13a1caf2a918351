/*
 * Checks that UserSession keeps login fields, the config JSON and the SNS bindings in one
 * SharedPreferences file, so a new UserSession over that file sees what the previous one saved, as
 * after a restart. The first test saves a full login, reads it back, then clears it and checks
 * both the cleared object and a fresh one. The second test checks how a later binding list
 * replaces the earlier one, that a refused token stays refused, and that null or unparseable input
 * leaves the stored state unchanged.
 */
package so.putao.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.obvezo.core.net.AccessToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import so.putao.community.http.bean.BindingSnsInfo;
import so.putao.community.http.bean.ConfigSetting;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    /**
     * The same named file on every call, which is what lets a second UserSession act as the
     * restarted app.
     */
    private static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    /**
     * is_def 1 marks the binding the session should take as its default network.
     */
    private static BindingSnsInfo binding(int snsId, String sId, String token, String name, int isDefault) {
        BindingSnsInfo info = new BindingSnsInfo();
        info.sns_id = snsId;
        info.s_id = sId;
        info.access_token = token;
        info.sns_name = name;
        info.is_def = isDefault;
        return info;
    }

    /**
     * The config is parsed back with Gson so the assertions check single fields, not the raw
     * string.
     */
    private static ConfigSetting config(UserSession session) {
        return new Gson().fromJson(session.configJson, ConfigSetting.class);
    }

    @Test
    public void aLoginSurvivesARestartAndLogoutEmptiesIt() {
        UserSession session = new UserSession(preferences());
        session.token = "tok-42";
        session.uid = 42;
        session.name = "张三";
        session.birthday = 631152000000L;
        session.applyConfigExt("{\"kCallSns\":0,\"kTimeLineModel\":1}");
        // The second binding has is_def 1 and sns_id 2, which is why defaultSnsType is expected to
        // be 2 after the restart.
        session.setBsiList(Arrays.asList(binding(1, "1001", "sina-at", "小新", 0),
                binding(2, "qqname", "qq-at&qq-secret", "小腾", 1)), false);
        session.save();

        UserSession restarted = new UserSession(preferences());
        assertTrue(restarted.isLoggedIn());
        assertEquals("tok-42", restarted.token);
        assertEquals(42, restarted.uid);
        assertEquals("张三", restarted.name);
        assertEquals(631152000000L, restarted.birthday);
        assertEquals(0, config(restarted).kCallSns);
        assertEquals(1, config(restarted).kTimeLineModel);
        assertTrue(restarted.isSinaBound());
        assertEquals("sina-at", restarted.sinaToken);
        assertEquals("1001", restarted.sinaUserId);
        assertEquals("qq-at&qq-secret", restarted.tencentToken);
        assertEquals("小腾", restarted.tencentName);
        assertEquals(2, restarted.defaultSnsType);
        assertEquals(2, restarted.getBindCount());
        assertFalse(restarted.isRenrenBound());

        // Both the cleared object and a new one over the same file are checked, so clear must
        // reach the stored values as well as the fields.
        restarted.clear();
        for (UserSession loggedOut : new UserSession[] { restarted, new UserSession(preferences()) }) {
            assertFalse(loggedOut.isLoggedIn());
            assertEquals(0, loggedOut.uid);
            assertEquals("", loggedOut.name);
            assertFalse(loggedOut.isAnyBound());
            assertNull(loggedOut.sinaToken);
            // back to the full default config, which every reader dereferences
            assertEquals(1, config(loggedOut).kCallSns);
            assertEquals(1, config(loggedOut).kPushMianSwitch);
        }
    }

    @Test
    public void aLaterBindListUnbindsWhatItLeavesOutAndBadInputChangesNothing() {
        UserSession session = new UserSession(preferences());
        session.setBsiList(Arrays.asList(binding(1, "1001", "sina-at", "小新", 1),
                binding(2, "qqname", "qq-at&qq-secret", "小腾", 0)), false);
        // Marks network 2 as refused; tokenValid below shows how a later list treats that refusal.
        session.setAuthorized(2, false);

        // the periodic reply still lists the refused token: it stays refused
        session.setBsiList(Collections.singletonList(binding(2, "qqname", "qq-at&qq-secret", "小腾", 0)), true);
        assertFalse(session.isSinaBound());
        assertNull(session.sinaToken);
        assertEquals(2, session.defaultSnsType);
        assertFalse(session.tokenValid);
        // Only a different token for the same account makes tokenValid true again.
        session.setBsiList(Collections.singletonList(binding(2, "qqname", "qq-at2&qq-secret2", "小腾", 0)), true);
        assertTrue(session.tokenValid);

        // A null list and a config that is not JSON must both leave the stored state as it was;
        // the restarted session proves this by still holding one Tencent binding and the default
        // kCallSns of 1.
        session.setBsiList(null, true);
        session.applyConfigExt("not json");
        UserSession restarted = new UserSession(preferences());
        assertTrue(restarted.isTencentBound());
        assertEquals(1, restarted.getBindCount());
        assertEquals(1, config(restarted).kCallSns);

        // Going by the assertions, the stored token is the token and the secret joined by "&", and
        // the second argument is what getSnsBindInfo returns.
        restarted.saveSnsBinding(new AccessToken("tok", "qqname2", "secret"), 2, null);
        assertEquals("tok&secret", restarted.tencentToken);
        assertEquals("qqname2", restarted.getSnsBindInfo(2));
        // A null token unbinds network 2, and the fresh session shows that the unbinding was
        // saved.
        restarted.saveSnsBinding(null, 2, null);
        assertFalse(new UserSession(preferences()).isAnyBound());
    }
}
