/*
 * Sends an s_id, sns_id and access_token with code 1005 and parses the reply into
 * SnsLoginResponseData through the inherited mGson.
 */
package so.putao.community.http.bean;

public class SnsLoginRequestData extends
		BaseRequestData<SnsLoginResponseData> {

	public String s_id;
	public int sns_id;
	public String access_token;
	
	public SnsLoginRequestData(String s_id, int sns_id, String access_token){
		super("1005");
		this.s_id = s_id;
		this.sns_id = sns_id;
		this.access_token = access_token;
	}

	@Override
	protected SnsLoginResponseData fromJson(String paramString) {
		return mGson.fromJson(paramString, SnsLoginResponseData.class);
	}

	@Override
	protected SnsLoginResponseData getNewInstance() {
		return new SnsLoginResponseData();
	}
}
