/*
 * Plain carrier of a numeric error code and its message text, reachable both as public fields and
 * through getters and setters.
 */
package com.obvezo.core.sns.business;

public class ErrorMsg {
	public long error_code;

	public String error_msg;

	public long getError_code() {
		return error_code;
	}

	public String getError_msg() {
		return error_msg;
	}

	public void setError_code(long error_code) {
		this.error_code = error_code;
	}

	public void setError_msg(String error_msg) {
		this.error_msg = error_msg;
	}
}
