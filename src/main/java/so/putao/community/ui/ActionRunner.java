package so.putao.community.ui;

/**
 * Wraps the trigger owner's runAction so it can be passed around as a Runnable.
 */
class ActionRunner implements Runnable {
    final ActionTrigger parent;

    ActionRunner(ActionTrigger parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.owner.runAction();
    }
}
