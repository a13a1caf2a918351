/*
 * Task run on the UI thread that calls SettingView.refreshAvatar, reached through the callback
 * that posted it.
 */
package so.putao.community.ui.view;

class RefreshRunnable implements Runnable {
    final RefreshEventCallback callback;

    RefreshRunnable(RefreshEventCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.settingView.refreshAvatar();
    }
}
