/*
 * Reaches the profile through the callback and listener chain and calls bindSnsList, which redraws
 * the network rows after a Tencent bind.
 */
package so.putao.community.ui.view;

class TencentRefreshRunnable implements Runnable {
	final TencentBindCallback callback;

	TencentRefreshRunnable(TencentBindCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.authorizeListener.tencentBind.profileView.bindSnsList();
	}
}
