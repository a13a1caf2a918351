package so.putao.community.http.bean;

/**
 * 用户校验
 */
public class ApplyMobileVerificationResponseData extends BaseResponseData {
    /**
     * 是否验证
     */
    public int is_verification;
    /**
     * 手机端发送校验码的服务端目的地址
     */
    public String mo_dest_num;
    /**
     * 校验码
     */
    public String mcode;
}
