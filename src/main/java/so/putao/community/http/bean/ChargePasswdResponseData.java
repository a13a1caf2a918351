package so.putao.community.http.bean;

/**
 * 密码修改
 */
public class ChargePasswdResponseData extends BaseResponseData {

}
