/*
 * Makes HttpRequest objects that share one timeout: post() attaches an entity and get() attaches
 * none. HttpRequest reads timeoutSeconds only when it executes, so configure() also affects
 * requests already built but not yet run.
 */
package com.obvezo.core.http;

import android.content.Context;

import org.apache.http.HttpEntity;

/**
 * Builds requests; nothing is sent until HttpRequest.execute().
 */
public class BaseHttpClient {
	private final Context context;
	/**
	 * Seconds; HttpRequest multiplies by 1000 for both the connect and read timeouts.
	 */
	int timeoutSeconds = 60;

	public BaseHttpClient(Context context) {
		this.context = context;
	}

	/**
	 * Sets the connect and read timeout of GET requests. The cache age and pool size are not
	 * used: responses are not cached and each request opens its own connection.
	 */
	protected void configure(int timeoutSeconds, long cacheMinutes, int poolSize) {
		this.timeoutSeconds = timeoutSeconds;
	}

	/**
	 * A POST of the entity's text to url.
	 */
	public HttpRequest post(String url, HttpEntity entity) {
		return new HttpRequest(this, url, entity);
	}

	public HttpRequest get(String url) {
		return new HttpRequest(this, url, null);
	}
}
