package so.putao.community.adapter;

import so.putao.community.http.bean.ConfigSetting;

/**
 * Supplies the ConfigSetting target type that Gson uses to read the saved config JSON.
 */
class ConfigSettingToken extends com.b.b.d.g<ConfigSetting> {
	final AssociateHandler handler;
	ConfigSettingToken(AssociateHandler handler) {
		super();
		this.handler = handler;
	}
}
