/*
 * Reply to the contact details query. It holds a list of ContactInfo entries, which Gson fills by
 * field name, and each entry adds to the shared BaseInfo fields.
 */
package so.putao.community.http.bean;

import java.util.List;

/**
 * 联系人详情查询结果（2014）
 */
public class QueryContactResponseData extends BaseResponseData {

    /**
     * Null when the reply has no contacts key, because Gson leaves absent fields at their default.
     */
    public List<ContactInfo> contacts;

    /**
     * What the server knows about the owner of one number: the fields of a 2012 reply's entry,
     * with the follow flag, the account's verification and the mood.
     */
    public static class ContactInfo extends ContactToSnsFriendResponseData.BaseInfo {
        public int is_enshrine;
        public String approve;
        public String mood;
    }
}
