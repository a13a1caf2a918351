/*
 * On the UI thread, redraws the settings avatar, name and account state through refreshAvatar.
 */
package so.putao.community.ui.view;

class SettingRefreshTask implements Runnable {
	final SettingRefreshCallback owner;

	SettingRefreshTask(SettingRefreshCallback owner) {
		this.owner = owner;
	}

	public void run() {
		this.owner.owner.refreshAvatar();
	}
}
