/*
 * Sends name, mobile and verification_code with code 1002 and parses the reply into
 * VerificationResponseData, which carries the account fields and bsi_list.
 */
package so.putao.community.http.bean;

public class VerificationRequestData extends
		BaseRequestData<VerificationResponseData> {

	
	public String name;			//用户名
	public String mobile;
	public String verification_code;

	public VerificationRequestData(String name, String mobile,
			String verification_code) {
		super("1002");
		this.name = name;
		this.mobile = mobile;
		this.verification_code = verification_code;
	}

	@Override
	protected VerificationResponseData fromJson(String paramString) {
		return mGson.fromJson(paramString, VerificationResponseData.class);
	}

	@Override
	protected VerificationResponseData getNewInstance() {
		return new VerificationResponseData();
	}
}
