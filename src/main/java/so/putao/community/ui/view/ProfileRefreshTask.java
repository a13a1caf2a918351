/*
 * Runnable posted to the UI thread that calls refreshProfile on the MineProfileView held by its
 * ProfileUpdateCallback.
 */
package so.putao.community.ui.view;

class ProfileRefreshTask implements Runnable {
    final ProfileUpdateCallback callback;

    ProfileRefreshTask(ProfileUpdateCallback aCallback) {
        this.callback = aCallback;
    }

    @Override
    public void run() {
        this.callback.profileView.refreshProfile();
    }
}
