/*
 * Opens a popup listing every mobile number of the bound contact under the number spinner. Each
 * entry gets a PopupItemListener that writes its number back into the spinner and closes the
 * popup. The spinner's checked state is toggled on open and cleared by PopupDismissListener when
 * the popup closes.
 */
package so.putao.community.adapter;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.obvezo.core.widget.ArrowPopupWindow;

import java.util.Iterator;

import so.putao.community.R;

class MobileSpinnerListener implements View.OnClickListener {
    final InviteClickListener2 parent;
    final CheckedTextView spinner;

    MobileSpinnerListener(InviteClickListener2 parent, CheckedTextView spinner) {
        this.parent = parent;
        this.spinner = spinner;
    }

    @Override
    public void onClick(View v) {
        Iterator<String> iterator = parent.holder.currentBean.getNc().mobiles.keySet().iterator();
        // Flipping the checked state gives the spinner its open look until the dismiss listener
        // resets it.
        spinner.setChecked(!spinner.isChecked());

        ArrowPopupWindow popupWindow = new ArrowPopupWindow(v);
        View dropDown = parent.holder.adapter.activity.getLayoutInflater().inflate(so.putao.community.R.layout.popup, null);
        popupWindow.setContentView(dropDown);
        LinearLayout tracks = (LinearLayout) dropDown.findViewById(so.putao.community.R.id.tracks);

        for (int i = 0; iterator.hasNext(); i++) {
            // Re-read each pass so the entry matching the spinner's current number is drawn as
            // checked.
            String finalText = spinner.getText().toString();
            final String mobile = iterator.next();

            CheckedTextView checkedTextView = new CheckedTextView(parent.holder.adapter.activity);
            checkedTextView.setChecked(finalText.equals(mobile));
            checkedTextView.setFocusable(true);
            checkedTextView.setClickable(true);
            checkedTextView.setTextColor(parent.holder.adapter.activity.getResources().getColorStateList(so.putao.community.R.color.checked_text));
            // Entries are styled by position: first gets the top background, last gets the bottom,
            // others the middle. With 3 numbers that is top, midd, bottom; with 2 it is top,
            // bottom.
            checkedTextView.setBackgroundResource(i == 0 ? so.putao.community.R.drawable.bg_list_top : (i == parent.holder.currentBean.getNc().mobiles.size() - 1 ? so.putao.community.R.drawable.bg_list_bottom : so.putao.community.R.drawable.bg_list_midd));
            // Copies the spinner's padding so the popup entries line up with the spinner text.
            checkedTextView.setPadding(spinner.getPaddingLeft(), spinner.getPaddingTop(), spinner.getPaddingRight(), spinner.getPaddingBottom());
            checkedTextView.setText(mobile);

            checkedTextView.setOnClickListener(new PopupItemListener(this, mobile, popupWindow));
            tracks.addView(checkedTextView);
        }

        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        popupWindow.show();
    }
}
