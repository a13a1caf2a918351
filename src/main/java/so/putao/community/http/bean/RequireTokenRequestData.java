/*
 * Sends code 0005 with the mobile and verification code taken from
 * CommunityHelper.getPreferences(), and parses the reply's uid and token into
 * RequireTokenResponseData.
 */
package so.putao.community.http.bean;

import so.putao.community.CommunityHelper;

public class RequireTokenRequestData extends BaseRequestData<RequireTokenResponseData> {

	// 用户请求
	public String mobile = CommunityHelper.getPreferences().mobile;
	/**
	 * Field initializers run right after super("0005") returns, so both values are read once per
	 * instance and later preference changes are not seen.
	 */
	public String verification_code = CommunityHelper.getPreferences().verificationCode;
	
	public RequireTokenRequestData(){
		super("0005");
	}
	
	@Override
	protected RequireTokenResponseData fromJson(String paramString) {
		return mGson.fromJson(paramString, RequireTokenResponseData.class);
	}

	@Override
	protected RequireTokenResponseData getNewInstance() {
		return new RequireTokenResponseData();
	}
	
}
