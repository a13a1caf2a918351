/*
 * Gson TypeToken that gives BirthdayTask the ConfigSetting type for parsing the stored config
 * JSON.
 */
package so.putao.community.service;

import so.putao.community.http.bean.ConfigSetting;

class BirthdayConfigToken extends com.google.gson.reflect.TypeToken<ConfigSetting> {

    final BirthdayTask owner;

    BirthdayConfigToken(BirthdayTask birthdayTask) {
        this.owner = birthdayTask;
    }
}
