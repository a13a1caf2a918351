/*
 * Gson type token for ConfigSetting, used by SyncSettingCallback when it turns the activity's
 * config back into JSON.
 */
package so.putao.community.ui;

import so.putao.community.http.bean.ConfigSetting;

class SetConfigTypeToken2 extends com.google.gson.reflect.TypeToken<ConfigSetting>
{
    final SyncSettingCallback owner;

    SetConfigTypeToken2(SyncSettingCallback owner)
    {
        this.owner = owner;
    }
}
