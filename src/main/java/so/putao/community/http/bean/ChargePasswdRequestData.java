/*
 * Password change request under code "0006" that carries only the new password; replies are parsed
 * into ChargePasswdResponseData, which adds nothing to BaseResponseData.
 */
package so.putao.community.http.bean;

/**
 * 密码修改
 */
public class ChargePasswdRequestData extends BaseRequestData<ChargePasswdResponseData> {

    /**
     * 新密码
     */
    public String new_pass_word;

    public ChargePasswdRequestData(String newPassword) {
        super("0006");
        new_pass_word = newPassword;
    }

    @Override
    protected ChargePasswdResponseData fromJson(String json) {
        return mGson.fromJson(json, ChargePasswdResponseData.class);
    }

    @Override
    protected ChargePasswdResponseData getNewInstance() {
        return new ChargePasswdResponseData();
    }
}
