/*
 * Reply for the 1002 request, filled by Gson from matching JSON keys; unlike the login reply it
 * has no s_id, avatar or access_token.
 */
package so.putao.community.http.bean;

import java.util.List;

public class VerificationResponseData extends BaseResponseData {
	public String token;
	public int uid;
	public String name;
	public String company;
	public String school;
	public String addr;
	public long birthday_l;
	public String email;
	public String mood;
	public String remark;
	public String config;
	public String config_ext;
	
	public List<String> tags;
	
	public String verification_code;
	public List<String> verification_mobile_list;

	public int sns_id;
	
	public List<BindingSnsInfo> bsi_list;
	
	public String mobile;
	
	/**
	 * Builds one string from tags with commas between entries, e.g. ["m","n"] becomes "m,n"; null
	 * tags give "".
	 */
	public String getTags(){
		StringBuilder builder = new StringBuilder();
		if (tags != null) {
			for (String tag : tags) {
				if (builder.length() > 0) {
					builder.append(",");
				}
				builder.append(tag);
			}
		}

		return builder.toString();
	}
}
