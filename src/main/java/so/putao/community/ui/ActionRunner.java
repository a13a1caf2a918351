package so.putao.community.ui;

/**
 * Rebuilds the account screen's SNS rows once the bind callback has saved the bound flag.
 */
class ActionRunner implements Runnable {
    final AccountBindCallback parent;

    ActionRunner(AccountBindCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.setting.showNewSnsDialog();
    }
}
