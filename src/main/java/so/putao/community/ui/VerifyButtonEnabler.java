/*
 * UI-thread runnable for CountdownLoop that enables the activity's resend verification button
 * again.
 */
package so.putao.community.ui;

class VerifyButtonEnabler implements Runnable {
    final CountdownLoop outer;

    VerifyButtonEnabler(final CountdownLoop that) {
        outer = that;
    }

    @Override
    public void run() {
        outer.owner.activity.anotherVerifyButton.setEnabled(true);
    }
}
