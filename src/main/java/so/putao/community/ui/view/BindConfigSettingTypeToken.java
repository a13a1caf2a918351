/*
 * Gson type token used by BindSyncCallback.onSuccess to parse the stored configuration JSON into a
 * ConfigSetting.
 */
package so.putao.community.ui.view;

import so.putao.community.http.bean.ConfigSetting;

class BindConfigSettingTypeToken extends com.google.gson.reflect.TypeToken<ConfigSetting> {
    final BindSyncCallback owner;

    BindConfigSettingTypeToken(BindSyncCallback ownerArg) {
        super();
        this.owner = ownerArg;
    }
}
