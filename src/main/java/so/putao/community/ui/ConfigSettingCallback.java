package so.putao.community.ui;

import so.putao.community.http.bean.ConfigSetting;

class ConfigSettingCallback extends com.b.b.d.g<ConfigSetting> {
    final HomeActivity activity;

    ConfigSettingCallback(HomeActivity activity) {
        this.activity = activity;
    }
}
