/*
 * Single-account binding request under code "4005"; the constructor fills the identity fields from
 * an AccessToken according to the account type, and replies are parsed into
 * BindingSnsExResponseData.
 */
package so.putao.community.http.bean;

import com.obvezo.core.net.AccessToken;

/**
 * 单业务号业务绑定
 */
public class BindingSnsExRequestData extends BaseRequestData<BindingSnsExResponseData> {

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

    public BindingSnsExRequestData(AccessToken accessToken, int snsId) {
        super("4005");
        // Types 1 and 3 send userId and the bare token; type 2 sends name and joins the tokens
        // with "&", e.g. "a" and "r" give "a&r". accessToken must be non-null for these three, and
        // any other snsId leaves s_id and access_token null and sns_id 0.
        switch (snsId) {
            case 1:
                s_id = accessToken.userId;
                sns_id = snsId;
                access_token = accessToken.accessToken;
                break;
            case 2:
                s_id = accessToken.name;
                sns_id = snsId;
                access_token = accessToken.accessToken + "&" + accessToken.refreshToken;
                break;
            case 3:
                s_id = accessToken.userId;
                sns_id = snsId;
                access_token = accessToken.accessToken;
                break;

        }
    }


    @Override
    protected BindingSnsExResponseData fromJson(String json) {
        return mGson.fromJson(json, BindingSnsExResponseData.class);
    }

    @Override
    protected BindingSnsExResponseData getNewInstance() {
        return new BindingSnsExResponseData();
    }
}
