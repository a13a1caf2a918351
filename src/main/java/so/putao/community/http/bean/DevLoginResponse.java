/*
 * Login reply whose only own field is the token string parsed from JSON.
 */
package so.putao.community.http.bean;

public class DevLoginResponse extends BaseResponseData {

    public String token;

}
