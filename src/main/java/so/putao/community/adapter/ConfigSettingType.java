package so.putao.community.adapter;

import com.google.gson.reflect.TypeToken;

import so.putao.community.http.bean.ConfigSetting;

/**
 * Fixes the type argument of TypeToken to ConfigSetting; owner is held but not read in this class.
 */
class ConfigSettingType extends TypeToken<ConfigSetting> {
    ConfigSettingType(ContactFeedAdapter owner) {
        this.owner= owner;
    }
    final ContactFeedAdapter owner;
}
