/*
 * Hides the keyboard and shows a dialog about the verification SMS the user is asked to send,
 * filled with the mcode kept in the preferences. Confirming hands control to
 * SendSmsConfirmListener, and cancel only closes the dialog.
 */
package so.putao.community.ui;

import android.view.View;
import android.widget.TextView;

import com.obvezo.core.util.InputMethodUtil;
import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.widget.AlertDialogBuilder;

class SendSmsClickListener implements View.OnClickListener {
    final MainActivity activity;

    SendSmsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodUtil.hideSoftInput(activity, v);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.send_verify_mo, null);
        ((TextView) dialogView.findViewById(R.id.send_for)).setText(activity.getString(R.string.verify_mo_content, CommunityHelper.getPreferences().mcode));
        new AlertDialogBuilder(activity)
                .setTitle("向葡萄发送一条短信以验证")
                .setView(dialogView)
                .setPositiveButton(android.R.string.ok, true, new SendSmsConfirmListener(this))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
