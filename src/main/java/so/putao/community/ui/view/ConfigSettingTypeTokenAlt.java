/*
 * Second Gson type token for ConfigSetting, built the same way and likewise holding the owning
 * fragment.
 */
package so.putao.community.ui.view;

import so.putao.community.http.bean.ConfigSetting;

class ConfigSettingTypeTokenAlt extends com.google.gson.reflect.TypeToken<ConfigSetting> {
    final FriendsFragment owner;

    ConfigSettingTypeTokenAlt(FriendsFragment friendsfragment) {
        owner = friendsfragment;
    }
}
