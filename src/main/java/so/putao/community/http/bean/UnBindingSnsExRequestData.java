/*
 * Sends s_id and sns_id with code 4006; the reply, parsed into UnBindingSnsExResponseData, carries
 * a bsi_list of BindingSnsInfo.
 */
package so.putao.community.http.bean;

public class UnBindingSnsExRequestData extends BaseRequestData<UnBindingSnsExResponseData> {

	public String s_id;
	public int sns_id;
	
	public UnBindingSnsExRequestData(String s_id, int sns_id){
		super("4006");
		this.s_id = s_id;
		this.sns_id = sns_id;
	}
	
	@Override
	protected UnBindingSnsExResponseData fromJson(String paramString) {
		return mGson.fromJson(paramString, UnBindingSnsExResponseData.class);
	}

	@Override
	protected UnBindingSnsExResponseData getNewInstance() {
		return new UnBindingSnsExResponseData();
	}
	
}
