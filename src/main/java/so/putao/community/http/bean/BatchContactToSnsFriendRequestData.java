/*
 * Request under code "2009" that follows several address-book contacts at once, sending the
 * constructor's list as batch_contact_to_snsusers.
 */
package so.putao.community.http.bean;

import java.util.List;

/**
 * 批量通讯录联系人添加关注
 */
public class BatchContactToSnsFriendRequestData extends
        BaseRequestData<BatchContactToSnsFriendResponseData> {

    public List<ContactToSnsUser> batch_contact_to_snsusers;

    public BatchContactToSnsFriendRequestData(
            List<ContactToSnsUser> batchContactToSnsUsers) {
        super("2009");
        // Keeps the caller's list reference, so later changes to that list show up in the request.
        this.batch_contact_to_snsusers = batchContactToSnsUsers;
    }

    @Override
    protected BatchContactToSnsFriendResponseData fromJson(String json) {
        return mGson.fromJson(json, BatchContactToSnsFriendResponseData.class);
    }

    @Override
    protected BatchContactToSnsFriendResponseData getNewInstance() {
        return new BatchContactToSnsFriendResponseData();
    }

}
