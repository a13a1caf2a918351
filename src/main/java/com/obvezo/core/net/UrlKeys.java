/*
 * Constant OAuth 1.0a parameter names and fixed values for the token, verifier, version,
 * timestamp, nonce and HMAC-SHA1 signature fields, plus one friend-add endpoint.
 */
package com.obvezo.core.net;

/**
 * Parameter names and fixed values of the OAuth 1.0a flow (Tencent Weibo): request token,
 * authorize, access token, and the signed API calls.
 */
public class UrlKeys {
	public static final String CLIENT_ID = "oauth_consumer_key";
	public static final String ACCESS_TOKEN = "oauth_token";
	/**
	 * Some constants share a value: ACCESS_TOKEN and ACCESS_TOKEN_KEY are both oauth_token, and
	 * EXPIRES_IN_KEY and CODE are both oauth_verifier. RESPONSE_TYPE and RESPONSE_CODE carry the
	 * version parameter and its value.
	 */
	public static final String ACCESS_TOKEN_KEY = "oauth_token";
	public static final String REFRESH_TOKEN = "oauth_token_secret";
	public static final String EXPIRES_IN_KEY = "oauth_verifier";
	public static final String CODE = "oauth_verifier";
	public static final String RESPONSE_TYPE = "oauth_version";
	public static final String RESPONSE_CODE = "1.0";
	public static final String TIMESTAMP = "oauth_timestamp";
	public static final String NONCE = "oauth_nonce";
	public static final String SIGNATURE_METHOD = "oauth_signature_method";
	public static final String HMAC_SHA1 = "HMAC-SHA1";
	public static final String SIGNATURE = "oauth_signature";
	public static final String FRIEND_ADD_PATH = "https://open.t.qq.com/api/friends/add";
}
