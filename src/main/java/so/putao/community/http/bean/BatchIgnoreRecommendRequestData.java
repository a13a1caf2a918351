/*
 * Request under code "2010" that dismisses friend recommendations for a batch of contacts, using
 * the same list field as the batch follow request.
 */
package so.putao.community.http.bean;

import java.util.List;

/**
 * 批量通讯录联系人忽略好友推荐请求
 */
public class BatchIgnoreRecommendRequestData extends BaseRequestData<BatchIgnoreRecommendResponseData> {

    public List<ContactToSnsUser> batch_contact_to_snsusers;

    public BatchIgnoreRecommendRequestData(List<ContactToSnsUser> snsUsers) {
        super("2010");
        this.batch_contact_to_snsusers = snsUsers;

    }

    /**
     * Parses the reply through mGson into the field-less BatchIgnoreRecommendResponseData, so only
     * the shared status fields are filled.
     */
    @Override
    protected BatchIgnoreRecommendResponseData fromJson(String json) {
        return mGson.fromJson(json, BatchIgnoreRecommendResponseData.class);
    }

    @Override
    protected BatchIgnoreRecommendResponseData getNewInstance() {
        return new BatchIgnoreRecommendResponseData();
    }
}
