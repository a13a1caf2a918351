package so.putao.community.http.bean;

/**
 * 功能:收藏联系人响应
 */
public class EnshrineContactResponseData extends BaseResponseData {

}
