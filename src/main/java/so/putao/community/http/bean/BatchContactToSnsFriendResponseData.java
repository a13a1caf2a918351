package so.putao.community.http.bean;

/**
 * 批量非系统通讯录联系人添加关注
 */
public class BatchContactToSnsFriendResponseData extends BaseResponseData {

}
