/*
 * Task run on the UI thread that calls SettingView.refreshAvatar through its owning
 * ReloadEventCallback.
 */
package so.putao.community.ui.view;

class ReloadRunnable implements Runnable {
    final ReloadEventCallback callback;

    ReloadRunnable(ReloadEventCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.settingView.refreshAvatar();
    }
}
