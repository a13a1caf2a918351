/*
 * Binding request under code "4001" that copies identity fields from an AccessToken for account
 * type 1 or 2 and parses replies into BindingSnsResponseData.
 */
package so.putao.community.http.bean;

import com.obvezo.core.net.AccessToken;

public class BindingSnsRequestData extends BaseRequestData<BindingSnsResponseData> {

    /**
     * 用户标识
     */
    public String s_id;
    /**
     * 业务号
     */
    public int sns_id;

    /**
     * 业余号用户的accessToken
     */
    public String access_token;

    public BindingSnsRequestData(AccessToken accessToken, int snsId) {
        super("4001");
        // A null token or any other snsId leaves s_id and access_token null and sns_id 0; type 2
        // sends name as s_id and "access&refresh" as the token.
        if (accessToken != null && snsId == 1) {
            s_id = accessToken.userId;
            sns_id = snsId;
            access_token = accessToken.accessToken;
        } else if (accessToken != null && snsId == 2) {
            s_id = accessToken.name;
            sns_id = snsId;
            access_token = accessToken.accessToken + "&" + accessToken.refreshToken;
        }
    }

    @Override
    protected BindingSnsResponseData fromJson(String json) {
        return mGson.fromJson(json, BindingSnsResponseData.class);
    }

    @Override
    protected BindingSnsResponseData getNewInstance() {
        return new BindingSnsResponseData();
    }
}
