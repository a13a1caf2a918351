/*
 * Gson type token for ConfigSetting: subclassing TypeToken keeps the generic argument readable at
 * runtime through getType().
 */
package so.putao.community.ui;

import so.putao.community.http.bean.ConfigSetting;

class ConfigSettingTypeToken2 extends com.google.gson.reflect.TypeToken<ConfigSetting>
{
    final SnsBindCallback owner;

    ConfigSettingTypeToken2(SnsBindCallback owner)
    {
        this.owner = owner;
    }
}
