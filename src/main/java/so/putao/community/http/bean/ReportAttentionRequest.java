/*
 * Sends code 3005 with a list of mobile summary strings and a list of AttentionInfo entries, both
 * stored by reference, and parses the reply into ReportAttentionResponse.
 */
package so.putao.community.http.bean;

import java.util.List;

public class ReportAttentionRequest extends
		BaseRequestData<ReportAttentionResponse> {

	/**
	 * Both lists are package-private and nothing here checks them for null.
	 */
	List<String> mobile_summarys;
	List<AttentionInfo> attention_sns_info_list;

	public ReportAttentionRequest(List<String> mobile_summarys,
			List<AttentionInfo> attention_sns_info_list) {
		super("3005");
		this.mobile_summarys = mobile_summarys;
		this.attention_sns_info_list = attention_sns_info_list;
	}

	@Override
	protected ReportAttentionResponse fromJson(String paramString) {
		return mGson.fromJson(paramString, ReportAttentionResponse.class);
	}

	@Override
	protected ReportAttentionResponse getNewInstance() {
		return new ReportAttentionResponse();
	}
}
