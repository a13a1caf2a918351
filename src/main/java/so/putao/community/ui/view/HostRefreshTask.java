/*
 * Runs on the UI thread and redraws the host's profile through refreshProfile.
 */
package so.putao.community.ui.view;

class HostRefreshTask implements Runnable {
	final HostRefreshCallback owner;

	HostRefreshTask(HostRefreshCallback owner) {
		this.owner = owner;
	}

	public void run() {
		this.owner.host.refreshProfile();
	}
}
