/*
 * Posted to the UI thread when a type 2 unbind fails; it cancels the loading dialog and shows the
 * error as a long toast. If cancel throws, the toast is skipped.
 */
package so.putao.community.ui;

import android.widget.Toast;

class ShowUnbindTencentErrorRunnable implements Runnable {
	final UnbindTencentResponseCallback parent;
	final String message;
		
	ShowUnbindTencentErrorRunnable(UnbindTencentResponseCallback conv,String msg) {
		this.parent=conv;
		this.message = msg;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void run() {
		try {
			parent.parent.parent.main.loadingDialog.cancel();
			Toast.makeText(parent.parent.parent.main.getApplicationContext(), message, Toast.LENGTH_LONG).show();
		}
		catch (Exception e) {
		}
	}
}
