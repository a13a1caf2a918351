/*
 * Cancels the loading dialog after a successful type 1 unbind, reaching it through the callback
 * chain; any exception is swallowed.
 */
package so.putao.community.ui;

class HideUnbindSinaProgressRunnable implements Runnable {
	final UnbindSinaResponseCallback parent;
	
	HideUnbindSinaProgressRunnable(UnbindSinaResponseCallback conv) {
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
