package so.putao.community.service;

import so.putao.community.http.bean.ConfigSetting;

class BirthdayConfigToken extends com.b.b.d.g<ConfigSetting> {

    final BirthdayTask owner;

    BirthdayConfigToken(BirthdayTask birthdayTask) {
        this.owner = birthdayTask;
    }
}
