/*
 * Gson type token that keeps ConfigSetting as the target type at runtime; the receiver field is
 * only stored, never read.
 */
package so.putao.community;

import so.putao.community.http.bean.ConfigSetting;

class ConfigSettingTypeToken2 extends com.google.gson.reflect.TypeToken<ConfigSetting> {
    final PhoneGoCallReceiver receiver;
    ConfigSettingTypeToken2(PhoneGoCallReceiver phoneGoCallReceiver) {
        super();
        this.receiver = phoneGoCallReceiver;
    }
}
