/*
 * Activation reply that adds to BaseResponseData the user's identity, token and follow limit and,
 * for registered users, their bound business accounts.
 */
package so.putao.community.http.bean;

import java.util.List;

public class ActiveResponseData extends BaseResponseData {
    /**
     * 业余号用户标识
     */
    public String s_id;
    /**
     * 业务号
     */
    public int sns_id;

    /**
     * 用户令牌
     */
    public String access_token;

    /**
     * 用户所存的最大关注数
     */
    public int attention_max_num;

    /**
     * 业务号用户信息，如果用户已注册则会下发
     */
    public List<BindingSnsInfo> bsi_list;

}
