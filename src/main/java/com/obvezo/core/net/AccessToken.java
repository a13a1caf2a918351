/*
 * Holds the credentials from an authorization. Each constructor fills the fields of its own
 * source, and every field it does not set stays null.
 */
package com.obvezo.core.net;

import android.os.Bundle;

import java.util.Map;

/**
 * 认证返回后的Token
 * 
 */
public class AccessToken {

	/**
	 * 用户ID
	 */
	public String userId;

	/**
	 * 名称,默认与userId是一样的
	 */
	public String name;

	/**
	 * Access Token 的有效期
	 */
	public String expiresIn;

	public String remindIn;

	/**
	 * access_token 用户登陆令牌
	 */
	public String accessToken;

	/**
	 * refresh_token
	 */
	public String refreshToken;

	public String appKey;

	public String appSecret;

	public AccessToken() {

	}

	/**
	 * Reads the redirect bundle keys access_token, expires_in, uid and remind_in.
	 */
	public AccessToken(Bundle values) {
		accessToken = values.getString("access_token");
		expiresIn = values.getString("expires_in");
		userId = values.getString("uid");
		remindIn = values.getString("remind_in");
	}

	public AccessToken(String accessToken, String userId) {
		this.accessToken = accessToken;
		this.userId = userId;
	}

	/**
	 * The uid also serves as the default name.
	 */
	public AccessToken(String accessToken, String uid, String refreshToken) {
		this.accessToken = accessToken;
		this.userId = uid;
		this.name = uid;
		this.refreshToken = refreshToken;
	}

	/**
	 * The map form sets no userId. It reads refresh_token, name, the APPKEY and APPSECRET pair and
	 * expires_in.
	 */
	public AccessToken(Map<String, String> values) {
		accessToken = values.get(UrlKeys.ACCESS_TOKEN);
		refreshToken = values.get(UrlKeys.REFRESH_TOKEN);
		name = values.get("name");
		appKey = values.get("APPKEY");
		appSecret = values.get("APPSECRET");
		expiresIn = values.get("expires_in");
	}

}
