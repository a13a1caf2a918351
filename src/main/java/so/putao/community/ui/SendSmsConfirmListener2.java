/*
 * Runs when the user confirms the SMS dialog. It makes sure a single broadcast receiver listens
 * for the send and delivery results. It then sends an SMS to the activity's serviceNumber carrying
 * the mcode in parentheses, tagged with the same two action strings the receiver filters on.
 */
package so.putao.community.ui;

import android.content.DialogInterface;
import android.content.IntentFilter;

import so.putao.community.CommunityHelper;
import com.obvezo.core.util.PhoneUtil;

class SendSmsConfirmListener2 implements DialogInterface.OnClickListener
{
    final SendSmsClickListener2 owner;

    SendSmsConfirmListener2(SendSmsClickListener2 owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1)
    {
        // The receiver is created and registered only on the first confirm and reused after that,
        // so results are not delivered to several receivers.
        if (owner.activity.smsReceiver == null)
        {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ValidationActivity.smsSendAction);
            filter.addAction(ValidationActivity.smsDeliveredAction);
            owner.activity.smsReceiver = new SmsSendResultReceiver(owner.activity);
            owner.activity.registerReceiver(owner.activity.smsReceiver, filter);
        }
        // Example: an mcode of 12345 sends "(12345)". The two action strings must match the filter
        // above for the receiver to hear the results.
        PhoneUtil.sendSms(owner.activity, "(" + CommunityHelper.getPreferences().mcode + ")", 
                owner.activity.serviceNumber, ValidationActivity.smsSendAction,
                ValidationActivity.smsDeliveredAction);
    }
}
