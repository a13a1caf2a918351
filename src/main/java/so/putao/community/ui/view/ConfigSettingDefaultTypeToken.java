/*
 * Gson TypeToken subclass that captures ConfigSetting as its type; the stored SettingView is not
 * read by the token itself.
 */
package so.putao.community.ui.view;

import so.putao.community.http.bean.ConfigSetting;

class ConfigSettingDefaultTypeToken extends com.google.gson.reflect.TypeToken<ConfigSetting> {
    final SettingView settingView;

    ConfigSettingDefaultTypeToken(SettingView settingView) {
        this.settingView = settingView;
    }
}
