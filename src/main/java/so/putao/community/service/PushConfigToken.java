/*
 * Gson TypeToken used by PushReceiver to parse the stored config JSON as ConfigSetting.
 */
package so.putao.community.service;

import so.putao.community.http.bean.ConfigSetting;

class PushConfigToken extends com.google.gson.reflect.TypeToken<ConfigSetting> {
      PushConfigToken(PushReceiver pushReceiver) {
         this.owner = pushReceiver;
     }
    final PushReceiver owner;
}
