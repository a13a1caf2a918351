/*
 * Runs on the UI thread after CountdownTask finishes and turns the resend button back on.
 */
package so.putao.community.ui;

class EnableButtonTask implements Runnable {
    final CountdownTask parent;

    EnableButtonTask(CountdownTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.owner.button.setEnabled(true);
    }
}
