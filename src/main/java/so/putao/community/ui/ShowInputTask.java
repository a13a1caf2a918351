/*
 * Shows MainActivity's phone input view, then posts RequestFocusTask on the activity handler one
 * millisecond later, so focus is requested after the view becomes visible.
 */
package so.putao.community.ui;

import android.view.View;
import android.widget.EditText;

class ShowInputTask implements Runnable {
    final MainActivity activity;
    final EditText input;

    ShowInputTask(MainActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void run() {
        activity.phoneInputView.setVisibility(View.VISIBLE);
        activity.handler.postDelayed(new RequestFocusTask(this), 1);
    }
}
