/*
 * Gson type token for a single ConfigSetting, not a list, created with a NotifySettingActivity
 * reference.
 */
package so.putao.community.ui;

import so.putao.community.http.bean.ConfigSetting;

class NotifyConfigListTypeToken extends com.google.gson.reflect.TypeToken<ConfigSetting> {
    final NotifySettingActivity activity;

    NotifyConfigListTypeToken(NotifySettingActivity activity) {
        this.activity = activity;
    }
}
