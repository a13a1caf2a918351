package so.putao.community.ui.view;

import so.putao.community.http.bean.ConfigSetting;

class ConfigSettingTypeTokenAlt extends com.b.b.d.g<ConfigSetting> {
    final FriendsFragment owner;

    ConfigSettingTypeTokenAlt(FriendsFragment friendsfragment) {
        owner = friendsfragment;
    }
}
