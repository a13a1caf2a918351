/*
 * Sends a list of AttentionInfo entries with code 3006 and parses the reply into
 * RemoveAttentionResponse, which adds no fields.
 */
package so.putao.community.http.bean;

import java.util.List;

public class RemoveAttentionRequest extends BaseRequestData<RemoveAttentionResponse>{
	
	/**
	 * Package-private, and the constructor stores the caller's list reference as given.
	 */
	List<AttentionInfo> attention_sns_info_list;

	public RemoveAttentionRequest(List<AttentionInfo> attention_sns_info_list) {
		super("3006");
		this.attention_sns_info_list = attention_sns_info_list;
	}

	@Override
	protected RemoveAttentionResponse fromJson(String paramString) {
		return mGson.fromJson(paramString, RemoveAttentionResponse.class);
	}

	@Override
	protected RemoveAttentionResponse getNewInstance() {
		return new RemoveAttentionResponse();
	}
}
