package so.putao.community.service;

import so.putao.community.http.bean.ConfigSetting;

class ServiceConfigToken extends com.b.b.d.g<ConfigSetting> {

    final PutaoService service;

    ServiceConfigToken(PutaoService putaoService) {
        this.service = putaoService;
    }
}
