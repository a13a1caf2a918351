/*
 * Reply whose only own field is sns_id, filled by Gson from JSON.
 */
package so.putao.community.http.bean;

/**
 * 功能:确认不是好友响应类
 */
public class ContactToSnsFriendRemoveResponseData extends BaseResponseData {

    public int sns_id;

}
