/*
 * Requests one page of friend recommendations. The constructor stores page_no and passes code
 * "3003" to the base class, and fromJson turns the reply body into
 * ContactToSnsFriendRecommendResponseData with the inherited mGson.
 */
package so.putao.community.http.bean;

/**
 * 功能:分页获取好友推荐
 */
public class ContactToSnsFriendRecommendRequestData extends BaseRequestData<ContactToSnsFriendRecommendResponseData> {

    public int page_no;

    public ContactToSnsFriendRecommendRequestData(int page_no) {
        super("3003");
        this.page_no = page_no;
    }

    @Override
    protected ContactToSnsFriendRecommendResponseData getNewInstance() {
        return new ContactToSnsFriendRecommendResponseData();
    }

    @Override
    protected ContactToSnsFriendRecommendResponseData fromJson(String body) {
        return mGson.fromJson(body, ContactToSnsFriendRecommendResponseData.class);
    }
}
