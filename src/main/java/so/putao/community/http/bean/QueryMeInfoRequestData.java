/*
 * Request with no body fields that passes code 4004 to BaseRequestData and turns the reply JSON
 * into a QueryMeInfoResponseData through the inherited mGson.
 */
package so.putao.community.http.bean;

public class QueryMeInfoRequestData extends BaseRequestData<QueryMeInfoResponseData> {

	public QueryMeInfoRequestData(){
		super("4004");
	}
	@Override
	protected QueryMeInfoResponseData fromJson(String paramString) {
		return mGson.fromJson(paramString, QueryMeInfoResponseData.class);
	}

	@Override
	protected QueryMeInfoResponseData getNewInstance() {
		return new QueryMeInfoResponseData();
	}
	
}
