/*
 * Gson type token that captures ConfigSetting as a generic type for deserialisation; it keeps a
 * reference to the owning fragment.
 */
package so.putao.community.ui.view;

import so.putao.community.http.bean.ConfigSetting;

class ConfigSettingTypeToken4 extends com.google.gson.reflect.TypeToken<ConfigSetting> {
    final FriendsFragment owner;

    ConfigSettingTypeToken4(FriendsFragment friendsfragment) {
        owner = friendsfragment;
    }
}
