/*
 * Reply for the 0008 request; Gson fills recommend_app_list from the matching JSON key.
 */
package so.putao.community.http.bean;

import java.util.List;

import so.putao.community.businessbean.RecommendApp;

public class RecommendAppResponseData extends BaseResponseData {
	public List<RecommendApp> recommend_app_list;
}
