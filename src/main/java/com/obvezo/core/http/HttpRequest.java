/*
 * Runs one request built by BaseHttpClient: execute() sends a POST when an entity was given and a
 * GET otherwise. It wraps the outcome in an HttpResponse, so only an unreachable server throws at
 * once.
 */
package com.obvezo.core.http;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;

import so.putao.community.CommunityHelper;

/**
 * One request; each execute() sends it again. A POST goes through CommunityHelper.postEntityToUrl,
 * a GET is read here as raw bytes.
 */
public class HttpRequest {
	private final BaseHttpClient client;
	private final String url;
	private final HttpEntity entity;

	HttpRequest(BaseHttpClient client, String url, HttpEntity entity) {
		this.client = client;
		this.url = url;
		this.entity = entity;
	}

	/**
	 * Throws ConnectException when the server cannot be reached. Any other failure is kept in the
	 * response and thrown as IOException when its body is read. postEntityToUrl throws its
	 * IOExceptions undeclared; the catches below still receive them.
	 */
	public HttpResponse execute() throws ConnectException {
		try {
			if (entity != null) {
				// The posted reply comes back as a String and is re-encoded to UTF-8 bytes, so
				// getBody() returns the same text.
				return new HttpResponse(CommunityHelper.postEntityToUrl(url, entity).getBytes("UTF-8"), null);
			}
			return new HttpResponse(get(), null);
		} catch (ConnectException e) {
			throw e;
		} catch (IOException e) {
			return new HttpResponse(null, e);
		} catch (RuntimeException e) {
			// Runtime failures are deferred too, wrapped so that getBytes() only ever throws
			// IOException.
			return new HttpResponse(null, new IOException(e));
		}
	}

	private byte[] get() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			// A timeout of 60 seconds becomes 60000 ms; a value of 0 would mean no timeout at all.
			conn.setConnectTimeout(client.timeoutSeconds * 1000);
			conn.setReadTimeout(client.timeoutSeconds * 1000);
			// Throws for an HTTP error status, so an error page is never returned as a body; the
			// finally block disconnects either way.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int length;
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
			in.close();
			return out.toByteArray();
		} finally {
			conn.disconnect();
		}
	}
}
