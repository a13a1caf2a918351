/*
 * Handles the tap that offers verification by outgoing SMS. It hides the keyboard, then shows a
 * dialog whose body is built from the stored mcode. Confirming hands over to
 * SendSmsConfirmListener2, which does the sending, while cancelling only closes the dialog.
 */
package so.putao.community.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.widget.AlertDialogBuilder;
import com.obvezo.core.util.InputMethodUtil;

class SendSmsClickListener2 implements View.OnClickListener
{
    final ValidationActivity activity;

    SendSmsClickListener2(ValidationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The keyboard is hidden first so it does not stay over the dialog.
        InputMethodUtil.hideSoftInput(activity, v);

        LayoutInflater li = activity.getLayoutInflater();
        View sendForView = li.inflate(R.layout.send_verify_mo, null);
        TextView sendFor = (TextView) sendForView.findViewById(R.id.send_for);
        // verify_mo_content is a format string; the session's mcode fills its placeholder, so the
        // user sees the code that will be sent.
        sendFor.setText(activity.getString(R.string.verify_mo_content, CommunityHelper.getPreferences().mcode));

        // Only the positive button has a listener; the negative button passes null, so cancelling
        // sends nothing.
        new AlertDialogBuilder(activity)
                .setTitle("向橙子发送一条短信以验证").setView(sendForView)
                .setPositiveButton(android.R.string.ok, true, new SendSmsConfirmListener2(this))
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}
