/*
 * Gson type token for ConfigSetting, kept with the sync settings screen; the subclass lets
 * getType() return the full generic type.
 */
package so.putao.community.ui;

import so.putao.community.http.bean.ConfigSetting;

class SyncSettingSaveTypeToken extends com.google.gson.reflect.TypeToken<ConfigSetting>
{
    final SyncSettingActivity activity;

    SyncSettingSaveTypeToken(SyncSettingActivity activity)
    {
        this.activity = activity;
    }
}
