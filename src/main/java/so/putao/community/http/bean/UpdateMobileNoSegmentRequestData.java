/*
 * Request under code 0002 whose public mobile field the constructor leaves null; the reply parses
 * into a segments map and a mobile_segment_version string.
 */
package so.putao.community.http.bean;

public class UpdateMobileNoSegmentRequestData extends
		BaseRequestData<UpdateMobileNoSegmentResponseData> {

	public String mobile;

	public UpdateMobileNoSegmentRequestData() {
		super("0002");
	}

	@Override
	protected UpdateMobileNoSegmentResponseData fromJson(String paramString) {
		return mGson.fromJson(paramString,
				UpdateMobileNoSegmentResponseData.class);
	}

	@Override
	protected UpdateMobileNoSegmentResponseData getNewInstance() {
		return new UpdateMobileNoSegmentResponseData();
	}
}
