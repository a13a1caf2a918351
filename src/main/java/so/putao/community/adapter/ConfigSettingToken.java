/*
 * Captures the ConfigSetting type for Gson so AssociateHandler can parse the stored config JSON.
 */
package so.putao.community.adapter;

import so.putao.community.http.bean.ConfigSetting;

class ConfigSettingToken extends com.google.gson.reflect.TypeToken<ConfigSetting> {
	final AssociateHandler handler;
	ConfigSettingToken(AssociateHandler handler) {
		super();
		this.handler = handler;
	}
}
