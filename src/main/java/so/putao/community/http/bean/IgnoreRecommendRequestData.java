/*
 * Holds a list of mobile summaries plus one s_id and sns_id, and passes code "3004" to the base
 * class. fromJson parses the reply into IgnoreRecommendResponseData.
 */
package so.putao.community.http.bean;

import java.util.List;

/**
 * 功能: 忽略推荐好友
 */
public class IgnoreRecommendRequestData extends BaseRequestData<IgnoreRecommendResponseData> {

    public List<String> mobile_summarys;
    public String s_id;
    public int sns_id;

    /**
     * The parameters start with the summaries, then s_id and sns_id, which is the reverse of the
     * remove and confirm-friend requests.
     */
    public IgnoreRecommendRequestData(List<String> mobile_summarys, String s_id, int sns_id) {
        super("3004");
        this.mobile_summarys = mobile_summarys;
        this.s_id = s_id;
        this.sns_id = sns_id;
    }

    @Override
    protected IgnoreRecommendResponseData getNewInstance() {
        return new IgnoreRecommendResponseData();
    }

    @Override
    protected IgnoreRecommendResponseData fromJson(String body) {
        return mGson.fromJson(body, IgnoreRecommendResponseData.class);
    }
}
