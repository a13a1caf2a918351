/*
 * Counts down the resend delay on a background thread, once a second, posting a hint update to the
 * UI thread after each tick and re-enabling the verify button once the count runs out.
 */
package so.putao.community.ui;

class CountdownLoop implements Runnable
{
    final VerifyCountdownTask owner;

    CountdownLoop(VerifyCountdownTask owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        // The post-decrement compares the old value: starting at 3, the body runs twice (for 3 and
        // 2) and countdownSeconds ends at 0 after the failing check.
        while (owner.activity.countdownSeconds-- > 1)
        {
            try
            {
                // An interrupt only cuts this one-second wait short; the loop keeps counting.
                Thread.sleep(1000);
            } catch (InterruptedException e)
            {
            }
            // Views may only be changed on the UI thread, so each update is posted there instead
            // of run here.
            owner.activity.runOnUiThread(new ResendHintUpdater(this));
        }
        owner.activity.runOnUiThread(new VerifyButtonEnabler(this));
    }
}
