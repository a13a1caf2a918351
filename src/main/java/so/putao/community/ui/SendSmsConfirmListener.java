/*
 * Sends the stored mcode in parentheses as an SMS to activity.serviceNumber. The sent and
 * delivered actions attached to it are the ones SmsSentReceiver is registered for.
 */
package so.putao.community.ui;

import android.content.DialogInterface;
import android.content.IntentFilter;

import com.obvezo.core.util.PhoneUtil;
import so.putao.community.CommunityHelper;

class SendSmsConfirmListener implements DialogInterface.OnClickListener {
    final SendSmsClickListener owner;

    SendSmsConfirmListener(SendSmsClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The receiver is registered only once per activity instance, so pressing confirm again
        // reuses it instead of adding more receivers.
        if (owner.activity.smsReceiver == null) {
            IntentFilter smsFilter = new IntentFilter();
            smsFilter.addAction(MainActivity.smsSendAction);
            smsFilter.addAction(MainActivity.smsDeliveredAction);
            owner.activity.smsReceiver = new SmsSentReceiver(owner.activity);
            owner.activity.registerReceiver(owner.activity.smsReceiver, smsFilter);
        }
        // With mcode 1234, the text sent is (1234).
        PhoneUtil.sendSms(owner.activity, "(" + CommunityHelper.getPreferences().mcode + ")",
                owner.activity.serviceNumber, MainActivity.smsSendAction, MainActivity.smsDeliveredAction);
    }
}
