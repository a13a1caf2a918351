/*
 * Gson TypeToken for ConfigSetting that SetConfigCallback2 uses to serialize activity.setting.
 */
package so.putao.community.ui;

import so.putao.community.http.bean.ConfigSetting;

class SetConfigTypeToken extends com.google.gson.reflect.TypeToken<ConfigSetting> {
    final SetConfigCallback2 outer;

    SetConfigTypeToken(SetConfigCallback2 callback) {
        outer = callback;
    }
}
