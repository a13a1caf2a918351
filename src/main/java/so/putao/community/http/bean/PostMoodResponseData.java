package so.putao.community.http.bean;

/**
 * 功能:提交心情返回
 */
public class PostMoodResponseData extends BaseResponseData {
}
