/*
 * Session refresh callback registered by MineProfileView.init; it ignores the result object and
 * reloads the profile on the UI thread through ProfileRefreshTask.
 */
package so.putao.community.ui.view;

import so.putao.community.ResultCallback2;

class ProfileUpdateCallback implements ResultCallback2 {
    final MineProfileView profileView;

    ProfileUpdateCallback(MineProfileView mineprofileview) {
        this.profileView = mineprofileview;
    }

    @Override
    public void onResult(Object paramObject) {
        profileView.getActivity().runOnUiThread(new ProfileRefreshTask(this));
    }
}
