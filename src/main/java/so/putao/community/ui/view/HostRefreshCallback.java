/*
 * Ignores the result and posts HostRefreshTask to the UI thread, so refreshProfile updates the
 * views there.
 */
package so.putao.community.ui.view;

import so.putao.community.ResultCallback2;

class HostRefreshCallback implements ResultCallback2 {
	final MineProfileView host;

	HostRefreshCallback(MineProfileView host) {
		this.host = host;
	}

	public void onResult(Object result) {
		this.host.getActivity().runOnUiThread(new HostRefreshTask(this));
	}
}
