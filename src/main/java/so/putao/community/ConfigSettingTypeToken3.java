package so.putao.community;

import so.putao.community.http.bean.ConfigSetting;

class ConfigSettingTypeToken3 extends com.b.b.d.g<ConfigSetting> {
    final UserSession manager;
    ConfigSettingTypeToken3(UserSession userSession) {
        super();
        this.manager = userSession;
    }
}
