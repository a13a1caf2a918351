/*
 * Request carrying one user's s_id and sns_id with a list of mobile summaries, sent with code
 * "2013" passed to the base class. fromJson parses the reply into
 * ContactToSnsFriendRemoveResponseData.
 */
package so.putao.community.http.bean;

import java.util.List;

/**
 * 功能:确认不是好友接口
 */
public class ContactToSnsFriendRemoveRequestData extends BaseRequestData<ContactToSnsFriendRemoveResponseData> {

    public String s_id;
    public int sns_id;
    public List<String> mobile_summarys;

    /**
     * Unlike ContactToSnsFriendRequestData, this stores the summaries unchanged, with no lookup or
     * config check. The caller's list reference is kept, so later changes to that list show up
     * here.
     */
    public ContactToSnsFriendRemoveRequestData(String s_id, int sns_id, List<String> mobile_summarys) {
        super("2013");
        this.s_id = s_id;
        this.sns_id = sns_id;
        this.mobile_summarys = mobile_summarys;
    }

    @Override
    protected ContactToSnsFriendRemoveResponseData getNewInstance() {
        return new ContactToSnsFriendRemoveResponseData();
    }

    @Override
    protected ContactToSnsFriendRemoveResponseData fromJson(String body) {
        return mGson.fromJson(body, ContactToSnsFriendRemoveResponseData.class);
    }
}
