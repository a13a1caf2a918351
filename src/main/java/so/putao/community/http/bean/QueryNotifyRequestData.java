/*
 * Request with no body fields that passes code 3001 to BaseRequestData and parses the reply JSON
 * into QueryNotifyResponseData with the inherited mGson.
 */
package so.putao.community.http.bean;

public class QueryNotifyRequestData extends BaseRequestData<QueryNotifyResponseData> {

	public QueryNotifyRequestData(){
		super("3001");
	}
	@Override
	protected QueryNotifyResponseData fromJson(String paramString) {
		return mGson.fromJson(paramString, QueryNotifyResponseData.class);
	}

	@Override
	protected QueryNotifyResponseData getNewInstance() {
		return new QueryNotifyResponseData();
	}
}
