/*
 * Sends one free-text content string with code 0004 and parses the reply into SuggestResponseData,
 * which adds no fields.
 */
package so.putao.community.http.bean;

public class SuggestRequestData extends
		BaseRequestData<SuggestResponseData> {

	public String content;
	
	public SuggestRequestData(String content){
		super("0004");
		this.content = content;
	}

	@Override
	protected SuggestResponseData fromJson(String paramString) {
		return mGson.fromJson(paramString, SuggestResponseData.class);
	}

	@Override
	protected SuggestResponseData getNewInstance() {
		return new SuggestResponseData();
	}
}
