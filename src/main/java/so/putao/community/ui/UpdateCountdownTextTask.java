/*
 * CountdownTask posts this to the UI thread each second to rewrite the button label with the
 * current activity.countdownSeconds.
 */
package so.putao.community.ui;

import so.putao.community.R;

class UpdateCountdownTextTask implements Runnable {
    final CountdownTask parent;

    UpdateCountdownTextTask(CountdownTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.owner.button.setText(parent.owner.activity.getString(R.string.another_verify,
                parent.owner.activity.countdownSeconds));
    }
}
