/*
 * Gson TypeToken for ConfigSetting tied to a PutaoService; the stored service field is not read
 * here.
 */
package so.putao.community.service;

import so.putao.community.http.bean.ConfigSetting;

class ServiceConfigToken extends com.google.gson.reflect.TypeToken<ConfigSetting> {

    final PutaoService service;

    ServiceConfigToken(PutaoService putaoService) {
        this.service = putaoService;
    }
}
