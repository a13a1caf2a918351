package so.putao.community.adapter;

import com.b.b.d.g;

import so.putao.community.http.bean.ConfigSetting;

/**
 * Fixes the type argument of g to ConfigSetting; owner is held but not read in this class.
 */
class ConfigSettingType extends g<ConfigSetting> {
    ConfigSettingType(ContactFeedAdapter owner) {
        this.owner= owner;
    }
    final ContactFeedAdapter owner;
}
