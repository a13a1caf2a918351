/*
 * Reply for 4006; Gson fills bsi_list with BindingSnsInfo entries.
 */
package so.putao.community.http.bean;

import java.util.List;

public class UnBindingSnsExResponseData extends BaseResponseData {

	public List<BindingSnsInfo> bsi_list;
}
