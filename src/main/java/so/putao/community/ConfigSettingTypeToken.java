/*
 * Gson type token that keeps ConfigSetting as the target type at runtime; the receiver field is
 * only held.
 */
package so.putao.community;

import so.putao.community.http.bean.ConfigSetting;

class ConfigSettingTypeToken extends com.google.gson.reflect.TypeToken<ConfigSetting> {
    final PhoneBootReceiver receiver;
    ConfigSettingTypeToken(PhoneBootReceiver phoneBootReceiver) {
        super();
        this.receiver = phoneBootReceiver;
    }
}
