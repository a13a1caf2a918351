/*
 * Starts the resend countdown: it shows the current countdownSeconds on the resend button, then
 * hands the per-second ticking to CountdownLoop on a background thread.
 */
package so.putao.community.ui;

import so.putao.community.CommunityHelper;
import so.putao.community.R;

class VerifyCountdownTask implements Runnable
{
    final ValidationActivity activity;

    VerifyCountdownTask(ValidationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // This writes to a view, so the task must run on the UI thread.
        activity.anotherVerifyButton.setText(activity.getString(R.string.another_verify, activity.countdownSeconds));
        CommunityHelper.runInBackground(new CountdownLoop(this));
    }
}
