/*
 * UI-thread runnable for UnbindSnsRunnable that cancels AccountSetting's binding dialog. Any
 * exception is swallowed, for example if the dialog is null.
 */
package so.putao.community.ui;

class CancelRequestTask implements Runnable {
    final UnbindSnsRunnable parent;

    CancelRequestTask(final UnbindSnsRunnable that) {
        parent = that;

    }

    @Override
    public void run() {
        try {
            parent.setting.bindingDialog.cancel();
        } catch (final Exception e) {
        }
    }
}
