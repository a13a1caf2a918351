/*
 * Ignores the refreshed user-info result and posts SettingRefreshTask to the UI thread to redraw
 * the header.
 */
package so.putao.community.ui.view;

import so.putao.community.ResultCallback2;

class SettingRefreshCallback implements ResultCallback2 {
	final SettingView owner;

	SettingRefreshCallback(SettingView owner) {
		this.owner = owner;
	}

	public void onResult(Object result) {
		this.owner.getActivity().runOnUiThread(new SettingRefreshTask(this));
	}
}
