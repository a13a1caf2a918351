/*
 * Serializable comment record with public fields and matching accessors. Renren.comments fills it
 * through Gson and copies tinyurl into headurl when headurl is absent.
 */
package com.obvezo.core.sns.datamodel;

import java.io.Serializable;

/**
 * One comment on a status, photo, blog or share; time is "yyyy-MM-dd HH:mm:ss".
 */
public class RenrenComment implements Serializable {
	public long uid;
	public String name;
	public String headurl;
	public String text;
	/**
	 * Kept as the reply's text; it is not parsed into a date here.
	 */
	public String time;

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHeadurl() {
		return headurl;
	}

	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
