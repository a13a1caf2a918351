/*
 * Asks for one page of recommended apps: the constructor sends code 0008 with the caller's
 * page_no, and the reply is parsed into RecommendAppResponseData.
 */
package so.putao.community.http.bean;

public class RecommendAppRequestData extends
		BaseRequestData<RecommendAppResponseData> {

	public int page_no;

	public RecommendAppRequestData(int page_no) {
		super("0008");
		this.page_no = page_no;
	}

	@Override
	protected RecommendAppResponseData fromJson(String paramString) {
		return mGson.fromJson(paramString, RecommendAppResponseData.class);
	}

	@Override
	protected RecommendAppResponseData getNewInstance() {
		return new RecommendAppResponseData();
	}
}
