/*
 * Phone login request holding mobile and pass_word as given, with code "1006" passed to the base
 * class. fromJson parses the reply into MobileLoginResponseData with the inherited mGson.
 */
package so.putao.community.http.bean;

public class MobileLoginRequestData extends BaseRequestData<MobileLoginResponseData> {

    public String mobile;
    public String pass_word;

    public MobileLoginRequestData(String mobile, String pass_word) {
        super("1006");
        this.mobile = mobile;
        this.pass_word = pass_word;
    }

    @Override
    protected MobileLoginResponseData getNewInstance() {
        return new MobileLoginResponseData();
    }

    @Override
    protected MobileLoginResponseData fromJson(String body) {
        return mGson.fromJson(body, MobileLoginResponseData.class);
    }
}
