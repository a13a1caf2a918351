package so.putao.community.http.bean;

/**
 * Carries the same sns_id, s_id and access_token set that the binding requests send.
 */
public class BindingSnsInfo {
    /**
     * 业务号用户标识
     */
    public String s_id;
    /**
     * 业务号用户accesstoken
     */
    public String access_token;
    /**
     * 业务号
     */
    public int sns_id;

    /**
     * 业务（渠道）名称
     */
    public String sns_name;

    /**
     * 业务（渠道）图标
     */
    public String avatar;

    /**
     * 是否默认 1-是 0-否
     */
    public int is_def;
}
