/*
 * Carries one mobile number with code 1003 and parses the reply into
 * QueryVerificationResultResponseData through the inherited mGson. getNewInstance hands back an
 * empty reply object of the same type.
 */
package so.putao.community.http.bean;

public class QueryVerificationResultRequestData extends
		BaseRequestData<QueryVerificationResultResponseData> {

	public String mobile;
	
	public QueryVerificationResultRequestData(String mobile) {
		super("1003");
		this.mobile = mobile;
	}

	@Override
	protected QueryVerificationResultResponseData fromJson(String paramString) {
		return mGson.fromJson(paramString, QueryVerificationResultResponseData.class);
	}

	@Override
	protected QueryVerificationResultResponseData getNewInstance() {
		return new QueryVerificationResultResponseData();
	}
}
