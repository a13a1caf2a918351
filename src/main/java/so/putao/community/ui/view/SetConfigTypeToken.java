/*
 * TypeToken subclass fixing ConfigSetting as the type SetConfigCallback serializes with Gson; the
 * callback reference is only stored.
 */
package so.putao.community.ui.view;

import so.putao.community.http.bean.ConfigSetting;

class SetConfigTypeToken extends com.google.gson.reflect.TypeToken<ConfigSetting> {
    final SetConfigCallback callback;

    SetConfigTypeToken(SetConfigCallback callback) {
        this.callback = callback;
    }
}
