/*
 * Getter-only record that Gson fills from blog.getComments; the comment text is held in content.
 */
package com.obvezo.core.sns.datamodel;

/**
 * One comment on a blog or a share.
 */
public class RenrenBlogComment {
	long uid;
	String name;
	String headurl;
	String content;
	String time;

	public long getUid() {
		return uid;
	}

	public String getName() {
		return name;
	}

	public String getHeadurl() {
		return headurl;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}
