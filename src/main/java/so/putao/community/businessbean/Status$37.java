/*
 * Captures the ConfigSetting type as a TypeToken so Gson can deserialize JSON into it.
 */
package so.putao.community.businessbean;

import com.google.gson.reflect.TypeToken;

import so.putao.community.http.bean.ConfigSetting;

class Status$37 extends TypeToken<ConfigSetting> {
    final Status status;


    Status$37(Status status) {
        this.status = status;
    }
}
