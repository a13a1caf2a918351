/*
 * A Gson TypeToken that carries the ConfigSetting type, which the handler uses to parse the stored
 * config JSON.
 */
package so.putao.community.service;

import so.putao.community.http.bean.ConfigSetting;

class ConfigSettingTypeToken extends com.google.gson.reflect.TypeToken<ConfigSetting> {
    final CallWindowHandler handler;

    ConfigSettingTypeToken(CallWindowHandler handler) {
        super();
        this.handler = handler;
    }
}
