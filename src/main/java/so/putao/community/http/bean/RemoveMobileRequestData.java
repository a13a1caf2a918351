/*
 * Sends one mobile number with code 1004 and parses the reply into RemoveMobileResponseData, which
 * adds nothing to BaseResponseData.
 */
package so.putao.community.http.bean;

public class RemoveMobileRequestData extends
		BaseRequestData<RemoveMobileResponseData> {
	
	public String mobile;
	
	public RemoveMobileRequestData(String mobile){
		super("1004");
		this.mobile = mobile;
	}

	@Override
	protected RemoveMobileResponseData fromJson(String paramString) {
		return mGson.fromJson(paramString, RemoveMobileResponseData.class);
	}

	@Override
	protected RemoveMobileResponseData getNewInstance() {
		return new RemoveMobileResponseData();
	}
}
