/*
 * Gson type token that lets HomeRefreshCallback deserialize the stored config JSON into a
 * ConfigSetting.
 */
package so.putao.community.ui.view;

import so.putao.community.http.bean.ConfigSetting;

 class ConfigSettingToken extends com.google.gson.reflect.TypeToken<ConfigSetting> {
     final HomeRefreshCallback owner;

     ConfigSettingToken(HomeRefreshCallback owner) {
        this.owner = owner;
    }
}
