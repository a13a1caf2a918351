package so.putao.community.service;

import so.putao.community.http.bean.ConfigSetting;

class ConfigSettingTypeToken extends com.b.b.d.g<ConfigSetting> {
    final CallWindowHandler handler;

    ConfigSettingTypeToken(CallWindowHandler handler) {
        super();
        this.handler = handler;
    }
}
