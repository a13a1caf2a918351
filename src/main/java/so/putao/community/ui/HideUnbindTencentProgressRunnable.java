/*
 * Cancels the loading dialog after a successful type 2 unbind, reaching it through the callback
 * chain; any exception is swallowed.
 */
package so.putao.community.ui;

class HideUnbindTencentProgressRunnable implements Runnable {
	final UnbindTencentResponseCallback parent;
	
	HideUnbindTencentProgressRunnable(UnbindTencentResponseCallback conv) {
		this.parent=conv;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void run() {
		try {
			parent.parent.parent.main.loadingDialog.cancel();
		} catch (Exception e) {
		}
	}
}
