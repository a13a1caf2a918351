/*
 * Mobile verification request under code "1001"; one constructor sends only the number, the other
 * a password as well, and the hooks yield ApplyMobileVerificationResponseData.
 */
package so.putao.community.http.bean;

/**
 * 申请手机号验证
 */
public class ApplyMobileVerificationRequestData extends
        BaseRequestData<ApplyMobileVerificationResponseData> {

    /**
     * 手机号
     */
    public String mobile;
    /**
     * 密码
     */
    public String pass_word;

    /**
     * Leaves pass_word null; callers that need the password sent use the two-argument constructor.
     */
    public ApplyMobileVerificationRequestData(String mobile) {
        super("1001");
        this.mobile = mobile;
    }

    public ApplyMobileVerificationRequestData(String mobile, String pass_word) {
        super("1001");
        this.mobile = mobile;
        this.pass_word = pass_word;
    }

    @Override
    protected ApplyMobileVerificationResponseData fromJson(String json) {
        return mGson.fromJson(json, ApplyMobileVerificationResponseData.class);
    }

    @Override
    protected ApplyMobileVerificationResponseData getNewInstance() {
        return new ApplyMobileVerificationResponseData();
    }

}
