/*
 * Gson type token for ConfigSetting that SetConfigCallback uses to write the activity's settings
 * as JSON.
 */
package so.putao.community.ui;

import so.putao.community.http.bean.ConfigSetting;

class ConfigSettingTypeToken extends com.google.gson.reflect.TypeToken<ConfigSetting> {
    final SetConfigCallback owner;

    ConfigSettingTypeToken(SetConfigCallback owner) {
        this.owner = owner;
    }
}
