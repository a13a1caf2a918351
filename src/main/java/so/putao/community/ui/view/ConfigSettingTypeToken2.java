/*
 * Gson type token used by ContactSyncCallback.onSuccess to parse the stored configuration JSON
 * into a ConfigSetting.
 */
package so.putao.community.ui.view;

import so.putao.community.http.bean.ConfigSetting;

class ConfigSettingTypeToken2 extends com.google.gson.reflect.TypeToken<ConfigSetting> {

    final ContactSyncCallback owner;

    ConfigSettingTypeToken2(ContactSyncCallback ownerArg) {
        super();
        this.owner = ownerArg;
    }
}
