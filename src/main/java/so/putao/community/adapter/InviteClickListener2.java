/*
 * Handles a click on a birthday row by building and showing a greeting SMS dialog. The dialog's
 * number chooser starts on the first number of the bound contact, and its message comes from a
 * string template filled with the user's name from preferences. With more than one number,
 * MobileSpinnerListener lets the user pick another. SendSmsListener sends the final text to the
 * selected number when the send button is pressed.
 */
package so.putao.community.adapter;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;

import so.putao.community.R;
import so.putao.community.widget.AlertDialogBuilder;
import so.putao.community.CommunityHelper;

class InviteClickListener2 implements View.OnClickListener {
    final BirthdaySectionHolder holder;
    final BirthdayAdapter adapter;

    InviteClickListener2(BirthdaySectionHolder holder, BirthdayAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {


        View inviteView = holder.adapter.activity.getLayoutInflater().inflate(R.layout.invite_birthday_view, null);
        CheckedTextView spinner = (CheckedTextView) inviteView.findViewById(R.id.mobile_spinner);
        final EditText content = ((EditText) inviteView.findViewById(R.id.content));

        // Defaults to the first key the contact's mobiles key set yields.
        spinner.setText(holder.currentBean.getNc().mobiles.keySet().iterator().next());
        content.setText(holder.adapter.activity.getString(R.string.birthday_msg_content, CommunityHelper.getPreferences().name));

        // With a single number the dropdown arrow is removed and no chooser listener is attached,
        // so the field acts as a label.
        if (holder.currentBean.getNc().mobiles.size() == 1) {
            spinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        if (holder.currentBean.getNc().mobiles.size() > 1) {
            spinner.setOnClickListener(new MobileSpinnerListener(this, spinner));
        }

        // The editor and spinner views themselves go to SendSmsListener, so it sends whatever the
        // user has edited or picked by the time send is tapped.
        new AlertDialogBuilder(holder.adapter.activity)
                .setTitle(R.string.send_birthday_msg, holder.currentBean.getNc().getName())
                .setView(inviteView)
                .setPositiveButton(R.string.send, true,
                        new SendSmsListener(this, content, spinner))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
