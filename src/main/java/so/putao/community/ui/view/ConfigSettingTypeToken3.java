/*
 * Gson type token for ConfigSetting; FriendRequestCallback uses its getType() to parse the stored
 * config JSON.
 */
package so.putao.community.ui.view;

import so.putao.community.http.bean.ConfigSetting;

class ConfigSettingTypeToken3 extends com.google.gson.reflect.TypeToken<ConfigSetting> {
	final FriendRequestCallback outer;

	ConfigSettingTypeToken3(FriendRequestCallback outer) {
		this.outer = outer;
	}
}
