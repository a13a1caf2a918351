/*
 * Sends s_id and sns_id with code 4007 and parses the reply, which carries a bsi_list, into
 * ReportDefBindingSnsResponseData.
 */
package so.putao.community.http.bean;

public class ReportDefBindingSnsRequestData extends
		BaseRequestData<ReportDefBindingSnsResponseData> {

	public String s_id;
	public int sns_id;

	public ReportDefBindingSnsRequestData(String s_id, int sns_id) {
		super("4007");

		// token is inherited; when it is null after the base constructor, s_id stays null and
		// sns_id stays 0.
		if (token != null) {
			this.s_id = s_id;
			this.sns_id = sns_id;
		}
	}

	@Override
	protected ReportDefBindingSnsResponseData fromJson(String paramString) {
		return mGson.fromJson(paramString, ReportDefBindingSnsResponseData.class);
	}

	@Override
	protected ReportDefBindingSnsResponseData getNewInstance() {
		return new ReportDefBindingSnsResponseData();
	}
}
