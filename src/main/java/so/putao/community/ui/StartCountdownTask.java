/*
 * Shows the verification panel and schedules FocusInputTask for the code input. It labels the
 * button with the remaining seconds, then starts CountdownTask in the background to tick that
 * count down.
 */
package so.putao.community.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import so.putao.community.CommunityHelper;
import so.putao.community.R;

class StartCountdownTask implements Runnable {
    final MainActivity activity;
    final EditText input;
    final Button button;

    StartCountdownTask(MainActivity activity, EditText input, Button button) {
        this.activity = activity;
        this.input = input;
        this.button = button;
    }

    @Override
    public void run() {
        activity.verificationView.setVisibility(View.VISIBLE);
        activity.handler.postDelayed(new FocusInputTask(this), 1);
        // The label gets its starting count here because CountdownTask's first update comes a
        // second later.
        button.setText(activity.getString(R.string.another_verify, activity.countdownSeconds));
        CommunityHelper.runInBackground(new CountdownTask(this));
    }
}
