package so.putao.community.http.bean;

/**
 * 批量移除企业号中已添加为联系人的手机号码
 */
public class BatchRemoveSnsContactResponse extends BaseResponseData {


}
