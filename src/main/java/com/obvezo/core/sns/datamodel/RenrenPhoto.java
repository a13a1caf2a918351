/*
 * Photo record built by Gson from photos.get replies; only comment_count can be changed
 * afterwards, through its setter.
 */
package com.obvezo.core.sns.datamodel;

/**
 * One photo of an album.
 */
public class RenrenPhoto {
	long pid;
	long aid;
	long uid;
	/**
	 * url_head has no getter, unlike url_large.
	 */
	String url_head;
	String url_large;
	String caption;
	long comment_count;
	long view_count;

	public long getPid() {
		return pid;
	}

	public long getAid() {
		return aid;
	}

	public long getUid() {
		return uid;
	}

	public String getUrl_large() {
		return url_large;
	}

	public String getCaption() {
		return caption;
	}

	public long getComment_count() {
		return comment_count;
	}

	public void setComment_count(long comment_count) {
		this.comment_count = comment_count;
	}

	public long getView_count() {
		return view_count;
	}
}
