/*
 * Plain holder for one number's stored post: the account id, the platform id, the post text and
 * its time. Each has a setter, and all but s_id have getters.
 */
package com.obvezo.core.sns.datamodel;

/**
 * The newest SNS post stored for one phone number, shown on the call card. sns_id 80 means no
 * post.
 */
public class MobileModel {
	private String s_id;
	private int sns_id;
	private String new_webio;
	private long new_timeString;

	public void setS_id(String s_id) {
		this.s_id = s_id;
	}

	public int getSns_id() {
		return sns_id;
	}

	public void setSns_id(int sns_id) {
		this.sns_id = sns_id;
	}

	public String getNew_webio() {
		return new_webio;
	}

	public void setNew_webio(String new_webio) {
		this.new_webio = new_webio;
	}

	public long getNew_timeString() {
		return new_timeString;
	}

	public void setNew_timeString(long new_timeString) {
		this.new_timeString = new_timeString;
	}
}
