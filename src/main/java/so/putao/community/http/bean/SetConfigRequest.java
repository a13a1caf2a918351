/*
 * Sends a ConfigSetting under the key config_map with code 0007 and parses the reply into
 * SetConfigResponse, which adds no fields.
 */
package so.putao.community.http.bean;

public class SetConfigRequest extends BaseRequestData<SetConfigResponse> {

	public ConfigSetting config_map;

	public SetConfigRequest(ConfigSetting config_map) {
		super("0007");
		this.config_map = config_map;
	}

	@Override
	protected SetConfigResponse fromJson(String paramString) {
		return mGson.fromJson(paramString, SetConfigResponse.class);
	}

	@Override
	protected SetConfigResponse getNewInstance() {
		return new SetConfigResponse();
	}
}
