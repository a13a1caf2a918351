/*
 * Reply parsed by Gson from JSON, carrying the snsfrinedrecommends list and the int has_more under
 * those exact key names.
 */
package so.putao.community.http.bean;

import java.util.List;

import so.putao.community.businessbean.Recommend;

/**
 * 功能:好友推荐响应类
 */
public class ContactToSnsFriendRecommendResponseData extends BaseResponseData {

    public List<Recommend> snsfrinedrecommends;

    public int has_more;


}
