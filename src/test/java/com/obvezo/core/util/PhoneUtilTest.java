/*
 * Sends one SMS through PhoneUtil.sendSms and reads what Robolectric's SmsManager shadow recorded,
 * checking that the number and the text land in the right fields. Swapping the second and third
 * arguments would make both assertions fail. The last two arguments are passed but not checked
 * here.
 */
package com.obvezo.core.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.telephony.SmsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class PhoneUtilTest {

    @Test
    public void sendSmsSendsTheTextToTheNumber() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the callers' order: text first, number second
        PhoneUtil.sendSms(activity, "(4821)", "13800138000", "sms_send", "sms_delivered");
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("13800138000", sms.getDestinationAddress());
        assertEquals("(4821)", sms.getText());
    }
}
