/*
 * Holds either a body or the IOException that ended the request. getBytes() and getBody() rethrow
 * that same exception on every call, so a failure surfaces where the body is read.
 */
package com.obvezo.core.http;

import java.io.IOException;

/**
 * A received body, or the I/O failure that ended the request.
 */
public class HttpResponse {
	private final byte[] bytes;
	private final IOException error;

	HttpResponse(byte[] bytes, IOException error) {
		this.bytes = bytes;
		this.error = error;
	}

	public byte[] getBytes() throws IOException {
		if (error != null) {
			throw error;
		}
		return bytes;
	}

	/**
	 * The body as UTF-8 text.
	 */
	public String getBody() throws IOException {
		return new String(getBytes(), "UTF-8");
	}
}
