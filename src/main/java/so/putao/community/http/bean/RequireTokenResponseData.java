/*
 * Reply for 0005; uid is a String here but an int in the login replies.
 */
package so.putao.community.http.bean;

public class RequireTokenResponseData extends BaseResponseData {
	public String uid;
	public String token;
}
