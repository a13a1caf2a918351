package so.putao.community.http.bean;

/**
 * 批量通讯录联系人忽略好友推荐
 */
public class BatchIgnoreRecommendResponseData extends BaseResponseData {

}
