/*
 * Sends code 2015 with page_no, which the constructor sets to -1; the field is public, so callers
 * can replace it after construction.
 */
package so.putao.community.http.bean;

public class SnsContactRequestData extends
		BaseRequestData<SnsContactResponseData> {

	public int page_no;

	public SnsContactRequestData() {
		super("2015");
		page_no = -1;
	}

	@Override
	protected SnsContactResponseData fromJson(String paramString) {
		return mGson.fromJson(paramString, SnsContactResponseData.class);
	}

	@Override
	protected SnsContactResponseData getNewInstance() {
		return new SnsContactResponseData();
	}
}
