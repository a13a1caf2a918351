/*
 * Cancels the loading dialog after a successful bind, reaching it through the callback chain; any
 * exception from cancel is swallowed.
 */
package so.putao.community.ui;

class HideBindProgressRunnable implements Runnable {
	final BindSnsResponseCallback parent;
	
	HideBindProgressRunnable(BindSnsResponseCallback conv) {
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
