/*
 * Invite-button handler for a contact row. It inflates the invite view, fills the number selector
 * and the message, and shows a dialog whose positive button passes both views to
 * InviteConfirmListener.
 */
package so.putao.community.adapter;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import so.putao.community.R;
import so.putao.community.widget.AlertDialogBuilder;

class InviteClickListener implements View.OnClickListener {

    final NativeContactViewHolder holder;

    final NativeContactAdapter2 adapter;

    InviteClickListener(NativeContactViewHolder holder, NativeContactAdapter2 adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        View view = holder.adapter.inflater.inflate(R.layout.invite_view, null);
        CheckedTextView mobileSpinner = (CheckedTextView) view.findViewById(R.id.mobile_spinner);
        TextView message = (TextView) view.findViewById(R.id.content);

        // The first key of the mobiles map is the default number. The map keys are also the
        // numbers that MobileSpinnerClickListener offers.
        mobileSpinner.setText(holder.contact.mobiles.keySet().iterator().next());
        message.setText(holder.adapter.activity.getString(R.string.invite_content));
        // With one number, the selector's compound drawables are cleared and no picker is
        // attached. With two or more numbers, tapping the selector opens the picker popup.
        if (holder.contact.mobiles.size() == 1) {
            mobileSpinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        if (holder.contact.mobiles.size() > 1) {
            mobileSpinner.setOnClickListener(new MobileSpinnerClickListener(this, mobileSpinner));
        }
        new AlertDialogBuilder(holder.adapter.activity)
                .setTitle(R.string.invite_somebody_start, holder.contact.getName())
                .setView(view)
                .setPositiveButton(R.string.invite, true, new InviteConfirmListener(this, message, mobileSpinner))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
