package so.putao.community.ui;

class CountdownTask implements Runnable {
    final StartCountdownTask owner;

    CountdownTask(StartCountdownTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Ticks once a second until the countdown runs out, then re-enables the button.
        while (owner.activity.countdownSeconds-- > 1) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ignore) {
            }
            // Decrement is in the loop test: from 60 the label shows 59 down to 1, and the field
            // ends at 0.
            owner.activity.runOnUiThread(new UpdateCountdownTextTask(this));
        }
        owner.activity.runOnUiThread(new EnableButtonTask(this));
    }
}
