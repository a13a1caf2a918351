/*
 * Request under code 0009; the constructor leaves dev_no null and c_time 0, so any values must be
 * assigned to the public fields.
 */
package so.putao.community.http.bean;

public class ReportDevInfoRequestData extends
		BaseRequestData<ReportDevInfoResponseData> {

	public String dev_no;
	public long c_time;

	public ReportDevInfoRequestData() {
		super("0009");
	}

	@Override
	protected ReportDevInfoResponseData fromJson(String paramString) {
		return mGson.fromJson(paramString, ReportDevInfoResponseData.class);
	}

	@Override
	protected ReportDevInfoResponseData getNewInstance() {
		return new ReportDevInfoResponseData();
	}

}
