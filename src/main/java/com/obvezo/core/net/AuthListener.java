package com.obvezo.core.net;

/**
 * 授权监听器
 * 
 */
public interface AuthListener {

	/**
	 * 授权成功
	 * 
	 * @param atoken
	 */
	void onComplete(AccessToken atoken);

	/**
	 * 发生错误
	 * 
	 * @param ce
	 */
	void onError(CodedException ce);

	/**
	 * 取消
	 */
	void onCancel();

	/**
	 * 发发生异常
	 * 
	 * @param cause
	 */
	void onException(WebError cause);
}
