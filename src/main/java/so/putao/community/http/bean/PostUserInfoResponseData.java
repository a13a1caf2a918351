package so.putao.community.http.bean;

/**
 * 功能:编辑返回信息
 */
public class PostUserInfoResponseData extends BaseResponseData {
}
