/*
 * A Robolectric test of inviting a phone contact by SMS. It writes a contact with two numbers into
 * the contacts provider, logs in, and opens the invite screen from the notices tab. It then
 * switches the dialog's number through its popup and checks the ShadowSmsManager's last message.
 */
package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.telephony.SmsManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import contacts.ContactsProviderStandIn;
import so.putao.community.Phone;
import so.putao.community.R;

/** Inviting a phone contact to the app by SMS, from the notices page. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Test
    public void theInvitationGoesBySmsToTheNumberChosenOfTheContacts() throws Exception {
        Phone.freshServers();
        HomeUsers.register("13800000001", "我", "secret1");
        // The contact is written with two numbers, so the dialog has a number to switch to.
        ContactsProviderStandIn.addContact(RuntimeEnvironment.getApplication().getContentResolver(), "李明", "13800138000", "13800138001");
        Phone.contacts();
        HomeActivity home = HomeUsers.phoneLogin("13800000001", "secret1");
        home.findViewById(R.id.tab_notify).performClick();
        home.findViewById(R.id.invite_friend).performClick();
        Activity invite = Phone.next();
        assertTrue(Phone.until(() -> Phone.texts(invite).contains("李明")));

        Phone.tap(invite.getWindow().getDecorView(), "邀请");
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView number = (TextView) dialog.findViewById(R.id.mobile_spinner);
        // Picking whichever number is not shown first keeps the test independent of the default
        // choice.
        String other = number.getText().toString().equals("13800138000") ? "13800138001" : "13800138000";
        number.performClick();
        // Tapping the number field opens a popup window listing the contact's numbers, and the
        // other one is tapped there.
        Phone.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), other);
        assertEquals(other, number.getText().toString());
        assertTrue(Phone.texts(dialog).contains(invite.getString(R.string.invite_content)));
        Phone.tap(dialog.getWindow().getDecorView(), "邀请");

        // The SmsManager shadow records the last text sent, so destination and body can be
        // checked.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals(other, sms.getDestinationAddress());
        assertEquals(invite.getString(R.string.invite_content), sms.getText());
    }
}
