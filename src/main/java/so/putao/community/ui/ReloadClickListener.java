/*
 * Click handler that calls showNewSnsDialog on WeiboDetailNoProfileActivity. The code here does no
 * reloading of its own.
 */
package so.putao.community.ui;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final WeiboDetailNoProfileActivity activity;

    ReloadClickListener(final WeiboDetailNoProfileActivity that) {
		activity = that;
	}

	@Override
	public void onClick(final View v) {
		activity
                .showNewSnsDialog();
	}
}
