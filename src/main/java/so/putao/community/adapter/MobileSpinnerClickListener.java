/*
 * Opens an arrow popup under the number selector that lists each of the contact's numbers. Each
 * entry is a CheckedTextView wired to MobileItemClickListener, and closing the popup resets the
 * selector's checked state.
 */
package so.putao.community.adapter;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.obvezo.core.widget.ArrowPopupWindow;

import java.util.Iterator;

import so.putao.community.R;

class MobileSpinnerClickListener implements View.OnClickListener {

    final InviteClickListener parent;

    final CheckedTextView spinnerView;

    MobileSpinnerClickListener(InviteClickListener parent, CheckedTextView spinnerView) {
        this.parent = parent;
        this.spinnerView = spinnerView;
    }

    @Override
    public void onClick(View v) {
        Iterator<String> iterator = parent.holder.contact.mobiles.keySet().iterator();
        int index = 0;
        // Toggling the checked state marks the selector as open. MobilePopupDismissListener clears
        // it again.
        spinnerView.setChecked(!spinnerView.isChecked());
        ArrowPopupWindow popup = new ArrowPopupWindow(v);
        View view = parent.holder.adapter.inflater.inflate(R.layout.popup, null);
        popup.setContentView(view);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.tracks);
        while (iterator.hasNext()) {
            // The selector's text is read for each entry, so only the number equal to the current
            // choice shows as checked.
            String current = spinnerView.getText().toString();
            String mobile = iterator.next();
            CheckedTextView content = new CheckedTextView(parent.holder.adapter.activity);
            content.setChecked(current.equals(mobile));
            content.setFocusable(true);
            content.setClickable(true);
            content.setTextColor(parent.holder.adapter.activity.getResources().getColorStateList(R.color.checked_text));
            // The background depends on position: the first entry gets the top piece, the last
            // gets the bottom piece and the rest get the middle piece. For example, three numbers
            // at indices 0, 1 and 2 get top, middle and bottom. A lone number gets the top piece
            // because index 0 is tested first.
            content.setBackgroundResource(index == 0 ? R.drawable.bg_list_top : (index == parent.holder.contact.mobiles.size() - 1 ? R.drawable.bg_list_bottom : R.drawable.bg_list_midd));
            content.setPadding(spinnerView.getPaddingLeft(), spinnerView.getPaddingTop(), spinnerView.getPaddingRight(), spinnerView.getPaddingBottom());
            content.setText(mobile);
            content.setOnClickListener(new MobileItemClickListener(this, mobile, popup));
            layout.addView(content);
            index++;
        }
        popup.setOnDismissListener(new MobilePopupDismissListener(this));
        popup.show();
    }
}
