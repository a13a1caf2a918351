/*
 * UI-thread runnable for CountdownLoop that writes the activity's current countdownSeconds into
 * the resend button text through the another_verify string.
 */
package so.putao.community.ui;

import so.putao.community.R;

class ResendHintUpdater implements Runnable {
    final CountdownLoop outer;

    ResendHintUpdater(final CountdownLoop that) {
        outer = that;
    }

    @Override
    public void run() {
        outer.owner.activity.anotherVerifyButton.setText(outer.owner.activity.getString(R.string.another_verify, outer.owner.activity.countdownSeconds));
    }
}
