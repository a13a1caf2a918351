/*
 * Gson type token for ConfigSetting; the session field is only stored, never read here.
 */
package so.putao.community;

import so.putao.community.http.bean.ConfigSetting;

class ConfigSettingTypeToken4 extends com.google.gson.reflect.TypeToken<ConfigSetting> {
    final UserSession manager;

    ConfigSettingTypeToken4(UserSession userSession) {
        super();
        this.manager = userSession;
    }
}
