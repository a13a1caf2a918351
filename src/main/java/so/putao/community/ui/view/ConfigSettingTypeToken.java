/*
 * Subclassing TypeToken fixes ConfigSetting as the generic type Gson works with; the SettingView
 * reference is only stored.
 */
package so.putao.community.ui.view;

import so.putao.community.http.bean.ConfigSetting;

class ConfigSettingTypeToken extends com.google.gson.reflect.TypeToken<ConfigSetting> {
    final SettingView settingView;

    ConfigSettingTypeToken(SettingView settingView) {
        this.settingView = settingView;
    }
}
