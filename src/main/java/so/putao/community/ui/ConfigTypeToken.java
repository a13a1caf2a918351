/*
 * Gson type token yielding the ConfigSetting type when AddFriendCallback parses the stored
 * configuration JSON.
 */
package so.putao.community.ui;

import so.putao.community.http.bean.ConfigSetting;

class ConfigTypeToken extends com.google.gson.reflect.TypeToken<ConfigSetting> {
    final AddFriendCallback owner;

    ConfigTypeToken(AddFriendCallback owner){
        this.owner = owner;
    }
}
