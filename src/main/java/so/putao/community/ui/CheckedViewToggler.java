/*
 * Toggles a CheckedTextView each time the view it listens on is clicked, flipping the box between
 * checked and unchecked; the SyncActivity is stored alongside it.
 */
package so.putao.community.ui;

import android.view.View;
import android.widget.CheckedTextView;

class CheckedViewToggler implements View.OnClickListener
{
    final SyncActivity        activity;
    final CheckedTextView checkedView;

    CheckedViewToggler(SyncActivity activity, CheckedTextView checkedView)
    {
        this.activity = activity;
        this.checkedView = checkedView;
    }

    @Override
    public void onClick(View v)
    {
        // Reads the current state and writes its inverse, so two clicks bring the box back to
        // where it started.
        checkedView.setChecked(!checkedView.isChecked());
    }
}
