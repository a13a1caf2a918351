/*
 * Gson TypeToken subclass that captures the ConfigSetting type and also holds a HomeActivity
 * reference.
 */
package so.putao.community.ui;

import so.putao.community.http.bean.ConfigSetting;

class ConfigSettingCallback extends com.google.gson.reflect.TypeToken<ConfigSetting> {
    final HomeActivity activity;

    ConfigSettingCallback(HomeActivity activity) {
        this.activity = activity;
    }
}
