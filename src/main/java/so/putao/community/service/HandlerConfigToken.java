/*
 * Gson TypeToken that gives ServiceHandler the ConfigSetting type for parsing the stored config
 * JSON.
 */
package so.putao.community.service;

import so.putao.community.http.bean.ConfigSetting;

class HandlerConfigToken extends com.google.gson.reflect.TypeToken<ConfigSetting> {
    final ServiceHandler owner;

    HandlerConfigToken(ServiceHandler serviceHandler) {
        this.owner = serviceHandler;
    }
}
