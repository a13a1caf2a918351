package so.putao.community;

import so.putao.community.http.bean.ConfigSetting;

class ConfigSettingTypeToken4 extends com.b.b.d.g<ConfigSetting> {
    final UserSession manager;

    ConfigSettingTypeToken4(UserSession userSession) {
        super();
        this.manager = userSession;
    }
}
