/*
 * Result callback that ignores its argument and posts a ReloadRunnable through runOnUiThread, so
 * the avatar refresh runs on the UI thread.
 */
package so.putao.community.ui.view;

import so.putao.community.ResultCallback2;

class ReloadEventCallback implements ResultCallback2 {
    final SettingView settingView;

    ReloadEventCallback(SettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onResult(Object result) {
        this.settingView.getActivity().runOnUiThread(new ReloadRunnable(this));
    }
}
