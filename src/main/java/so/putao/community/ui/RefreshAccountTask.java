/*
 * UI-thread runnable used by BindSnsResponseCallback2 after a successful bind. It has
 * AccountSetting show its SNS dialog again.
 */
package so.putao.community.ui;

class RefreshAccountTask implements Runnable {
	final BindSnsResponseCallback2 parent;

    RefreshAccountTask(final BindSnsResponseCallback2 that) {
		parent = that;
	}

	@Override
	public void run() {
		parent.parent.setting
                .showNewSnsDialog();
	}
}
