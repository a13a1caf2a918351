package so.putao.community.service;

import so.putao.community.http.bean.ConfigSetting;

class PushConfigToken extends com.b.b.d.g<ConfigSetting> {
      PushConfigToken(PushReceiver pushReceiver) {
         this.owner = pushReceiver;
     }
    final PushReceiver owner;
}
