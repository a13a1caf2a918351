/*
 * Positive-button handler of the invite dialog. It reads the message and the selected number and
 * hands them to PhoneUtil.sendSms with the activity.
 */
package so.putao.community.adapter;

import android.content.DialogInterface;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.obvezo.core.util.PhoneUtil;

class InviteConfirmListener implements DialogInterface.OnClickListener {
    final InviteClickListener parent;

    final TextView contentView;

    final CheckedTextView spinnerView;

    InviteConfirmListener(InviteClickListener parent, TextView contentView, CheckedTextView spinnerView) {
        this.parent = parent;
        this.contentView = contentView;
        this.spinnerView = spinnerView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        com.d.a.a.a(parent.holder.adapter.activity, "3_3_1_InviteFriendsOpenPutaoEven");
        // The views are read at click time, not in the constructor, so a number picked in the
        // popup after the dialog opened is used.
        PhoneUtil.sendSms(parent.holder.adapter.activity, contentView.getText().toString(), spinnerView.getText().toString(), null, null);
    }
}
