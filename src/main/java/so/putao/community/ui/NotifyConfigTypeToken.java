/*
 * Gson type token for ConfigSetting that keeps a reference to its NotifySettingActivity.
 */
package so.putao.community.ui;

import so.putao.community.http.bean.ConfigSetting;

class NotifyConfigTypeToken extends com.google.gson.reflect.TypeToken<ConfigSetting> {
    final NotifySettingActivity activity;

    NotifyConfigTypeToken(NotifySettingActivity activity) {
        this.activity = activity;
    }
}
