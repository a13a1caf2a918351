/*
 * Checks the card that the app lays over the call screen. It sends phone-state and outgoing-call
 * broadcasts through Account.phoneState, then reads the open windows and their texts. A card for a
 * linked contact shows the latest post and the area; a card for an unknown number shows the area
 * in the post's place. A card that the user drags is removed when the call is answered or ends.
 * Its position is stored under windows_x/windows_y in app_preferences and used for the next card.
 * The configJson switches kCallSns and kCallPlace can turn the card off.
 */
package so.putao.community.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import so.putao.community.CommunityHelper;
import so.putao.community.Phone;
import so.putao.community.R;

/** The cards over the phone's call screen: a caller's latest post, or the number's area. */
@RunWith(RobolectricTestRunner.class)
public class CallCardsTest {

    @Before
    public void freshServers() {
        Phone.freshServers();
    }

    @Test
    public void aRingFromALinkedContactShowsTheirLatestPostAndArea() throws Exception {
        Account.signUp("13912345678", "李雷", "13800138000");
        Account.renrenFriendPosted("13800138000", "周末一起打球");

        Account.phoneState(TelephonyManager.EXTRA_STATE_RINGING, "13800138000");

        assertEquals(1, Account.windows().size());
        View card = Account.windows().get(0);
        // The two leading spaces are part of the text the card shows, so the comparison keeps
        // them.
        assertEquals("  周末一起打球", Account.text(card, R.id.sns_content));
        assertEquals("广东 深圳 移动", Account.text(card, R.id.sns_locn));
    }

    @Test
    public void aRingFromAnUnknownNumberShowsItsAreaWhereTheCardWasLeft() throws Exception {
        Account.signUp("13912345678");
        Account.phoneState(TelephonyManager.EXTRA_STATE_RINGING, "13800138001");
        View card = Account.windows().get(0);
        // With no linked post, the area text goes in sns_content, not in sns_locn.
        assertEquals("广东 深圳 移动", Account.text(card, R.id.sns_content));

        Account.drag(card, 300, 500);
        // Going off-hook ends the ringing card, and that is the point at which the dragged
        // position is expected to be stored.
        Account.phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);

        assertEquals(0, Account.windows().size());
        SharedPreferences prefs = Account.app().getSharedPreferences("app_preferences", 0);
        // Fixed values that the app derives from the 300, 500 drag; the next ring must reuse them.
        assertEquals(290, prefs.getInt("windows_x", 0));
        assertEquals(465, prefs.getInt("windows_y", 0));
        Account.phoneState(TelephonyManager.EXTRA_STATE_RINGING, "13800138001");
        // The stored x comes back as the new card's WindowManager.LayoutParams.x, so the card
        // opens where it was left.
        assertEquals(290, ((android.view.WindowManager.LayoutParams) Account.windows().get(0).getLayoutParams()).x);
    }

    @Test
    public void withTheCallCardsSwitchedOffARingShowsNothing() throws Exception {
        Account.signUp("13912345678");
        // what the settings screen keeps after switching both off
        CommunityHelper.getPreferences().configJson = CommunityHelper.getPreferences().configJson
                .replace("\"kCallSns\":1", "\"kCallSns\":0").replace("\"kCallPlace\":1", "\"kCallPlace\":0");

        Account.phoneState(TelephonyManager.EXTRA_STATE_RINGING, "13800138001");

        assertEquals(0, Account.windows().size());
    }

    @Test
    public void anOutgoingCallShowsTheCardUntilTheCallEnds() throws Exception {
        Account.signUp("13912345678", "李雷", "13800138000");
        Account.renrenFriendPosted("13800138000", "周末一起打球");
        // The service is created by hand, without a start command, before the outgoing-call
        // broadcast is sent.
        Robolectric.buildService(PutaoCallService.class).create();

        Account.app().sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "13800138000"));
        // An always-true condition, waited on once so the broadcast's handling can run before the
        // windows are counted.
        Phone.until(() -> true);

        assertEquals(1, Account.windows().size());
        View card = Account.windows().get(0);
        assertEquals("  周末一起打球", Account.text(card, R.id.sns_content));
        assertEquals("广东 深圳 移动", Account.text(card, R.id.sns_locn));
        Account.drag(card, 300, 500);
        // Going idle ends the outgoing call, so the card closes and the dragged x is stored as it
        // is after an answered call.
        Account.phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertEquals(0, Account.windows().size());
        assertEquals(290, Account.app().getSharedPreferences("app_preferences", 0).getInt("windows_x", 0));
    }
}
