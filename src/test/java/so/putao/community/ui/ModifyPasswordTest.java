/*
 * A registered user walks from the main screen's settings tab through the account page to the
 * password editor, checks the show toggle, submits a new password and confirms the change at the
 * backend. The screens are reached in order through Phone.next, each being the activity the
 * previous click started.
 */
package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import so.putao.community.Phone;
import so.putao.community.R;

@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordTest {

    @Test
    public void aNewPasswordIsSetAtTheServerAndLogsIn() throws Exception {
        Phone.freshServers();
        Phone.register("13800138000", "secret1");
        Activity home = Phone.phoneHome("13800138000", "secret1");
        home.findViewById(R.id.tab_setting).performClick();
        home.findViewById(R.id.sns_layout).performClick();
        Activity account = Phone.next();
        account.findViewById(R.id.modify).performClick();
        Activity modify = Phone.next();
        EditText password = modify.findViewById(R.id.password);
        // The field starts with its text visible, and one tap on show switches it to masked; the
        // test asserts both states.
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        modify.findViewById(R.id.show).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        password.setText("grape2024");
        modify.findViewById(R.id.submit).performClick();

        // The result of Phone.until is asserted, so an editor that never finishes fails the test
        // instead of passing quietly.
        assertTrue(Phone.until(modify::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Action 1006 is sent with the number and the new password, and only the reply code 0000
        // is taken as proof that the server holds grape2024.
        assertEquals("0000", Phone.backend("{\"action_code\":\"1006\",\"mobile\":\"13800138000\",\"pass_word\":\"grape2024\"}")
                .get("ret_code").getAsString());
    }
}
