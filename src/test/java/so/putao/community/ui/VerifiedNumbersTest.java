/*
 * Each test registers the user through HomeUsers, logs in and opens account settings with
 * accountSettings. It then drives the add or delete screen and checks both the backend's user
 * record (HomeUsers.user) and the list shown after returning. SMS codes are read from the stub's
 * outbox for the number, so no real message is needed. Phone.back returns to account settings,
 * which fetches and shows the numbers again.
 */
package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.widget.EditText;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import so.putao.community.CommunityHelper;
import so.putao.community.Phone;
import so.putao.community.R;

/** The user's verified numbers in the account settings: adding one by SMS code (1001, 1002), deleting one (1004). */
@RunWith(RobolectricTestRunner.class)
public class VerifiedNumbersTest {

    @Test
    public void aNumberIsAddedWithTheCodeSentToIt() throws Exception {
        Phone.freshServers();
        HomeUsers.register("13800000001", "我", "secret1");
        Activity account = accountSettings();
        // Before anything is added, the login number itself is listed.
        assertTrue(Phone.texts(account).contains("13800000001"));

        Phone.tap(account.getWindow().getDecorView(), "添加手机号");
        Activity add = Phone.next();
        ((EditText) add.findViewById(R.id.add_number_etxt)).setText("13800130005");
        add.findViewById(R.id.confirm_add_number).performClick();
        // The code field appears only after the code has been requested, so waiting for it ensures
        // the outbox holds a code.
        assertTrue(Phone.until(() -> add.findViewById(R.id.check_add_number).isShown()));
        String code = Phone.stub("GET", "/stub/sms/outbox?mobile=13800130005", null).get("code").getAsString();
        ((EditText) add.findViewById(R.id.val_add_code)).setText(code);
        add.findViewById(R.id.add_check_submit).performClick();

        assertTrue(Phone.until(add::isFinishing));
        // The backend keeps the login number out of verification_mobile_list, so the new number is
        // element 0.
        assertEquals("13800130005", HomeUsers.user("13800000001").getAsJsonArray("verification_mobile_list").get(0).getAsString());
        Phone.back(add, account);
        assertTrue(Phone.texts(account).containsAll(Arrays.asList("13800000001", "13800130005")));
    }

    @Test
    public void aNumberAlreadyVerifiedIsNotSentForVerificationAgain() throws Exception {
        Phone.freshServers();
        HomeUsers.register("13800000001", "我", "secret1");
        Activity account = accountSettings();
        Phone.tap(account.getWindow().getDecorView(), "添加手机号");
        Activity add = Phone.next();

        ((EditText) add.findViewById(R.id.add_number_etxt)).setText("13800000001");
        add.findViewById(R.id.confirm_add_number).performClick();

        // A number that is already bound is rejected on the phone. The toast shows, the screen
        // closes and the backend holds no pending verification, so no code was sent.
        assertEquals("该号码已绑定，请勿重复绑定。", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        assertEquals(0, Phone.stub("GET", "/stub/state", null).getAsJsonObject("backend").getAsJsonObject("pending").size());
    }

    @Test
    public void aNumberIsDeleted() throws Exception {
        Phone.freshServers();
        String me = HomeUsers.register("13800000001", "我", "secret1");
        // The second number is verified directly through the backend (1001 then 1002 with the
        // outbox code) so that the test starts from a number that can be deleted.
        Phone.backend("{\"action_code\":\"1001\",\"token\":\"" + me + "\",\"mobile\":\"13800130005\"}");
        String code = Phone.stub("GET", "/stub/sms/outbox?mobile=13800130005", null).get("code").getAsString();
        Phone.backend("{\"action_code\":\"1002\",\"token\":\"" + me + "\",\"mobile\":\"13800130005\",\"verification_code\":\"" + code + "\"}");
        Activity account = accountSettings();
        assertTrue(Phone.texts(account).contains("13800130005"));

        // Tapping a listed number opens its delete screen.
        Phone.tap(account.getWindow().getDecorView(), "13800130005");
        Activity delete = Phone.next();
        delete.findViewById(R.id.del_submit).performClick();

        assertTrue(Phone.until(delete::isFinishing));
        // After the delete the list is empty, but the login number is still shown because it was
        // never in that list.
        assertEquals(0, HomeUsers.user("13800000001").getAsJsonArray("verification_mobile_list").size());
        Phone.back(delete, account);
        assertFalse(Phone.texts(account).contains("13800130005"));
        assertTrue(Phone.texts(account).contains("13800000001"));
    }

    /** Logs in with 13800000001 and opens the account settings from the settings page. */
    private static Activity accountSettings() throws Exception {
        HomeActivity home = HomeUsers.phoneLogin("13800000001", "secret1");
        home.findViewById(R.id.tab_setting).performClick();
        // The settings page fetches the profile with the verified numbers (4004) as it shows.
        int numbers = 1 + HomeUsers.user("13800000001").getAsJsonArray("verification_mobile_list").size();
        // Waits until the attribution table has one row for the login number plus one per verified
        // number, for example 1 + 1 = 2 after aNumberIsDeleted's setup.
        assertTrue(Phone.until(() -> {
            try (Cursor rows = CommunityHelper.getDatabaseHelper().getAttributionDao().queryAll()) {
                return rows.getCount() == numbers;
            }
        }));
        home.findViewById(R.id.sns_layout).performClick();
        Activity account = Phone.next();
        // The screen fetches the numbers again (4004) and rewrites the table; the user's next step comes after that.
        assertTrue(Phone.settled());
        return account;
    }
}
