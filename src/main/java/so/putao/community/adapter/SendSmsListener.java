/*
 * Sends the birthday greeting when the dialog's send button is pressed. It logs an analytics
 * event, then calls PhoneUtil.sendSms with the edited text and the number currently shown in the
 * spinner.
 */
package so.putao.community.adapter;

import android.content.DialogInterface;
import android.widget.CheckedTextView;
import android.widget.EditText;

import com.analytics.event.EventAgent;
import com.obvezo.core.util.PhoneUtil;

class SendSmsListener implements DialogInterface.OnClickListener {
    final InviteClickListener2 parent;
    final EditText input;
    final CheckedTextView spinner;

    SendSmsListener(InviteClickListener2 parent, EditText input, CheckedTextView spinner) {
        this.parent = parent;
        this.input = input;
        this.spinner = spinner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EventAgent.onEvent(parent.holder.adapter.activity, "3_2_2_BirthdayToSmsEven");
        // Values are read at tap time, so later edits in the dialog are included.
        PhoneUtil.sendSms(parent.holder.adapter.activity, input.getText().toString(), spinner.getText().toString(), null, null);
    }
}
