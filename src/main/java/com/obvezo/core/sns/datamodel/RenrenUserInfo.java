/*
 * Getter-only record Gson fills from users.getInfo or users.getProfileInfo replies; a count
 * missing from the reply keeps the default 0.
 */
package com.obvezo.core.sns.datamodel;

/**
 * A user's name and avatar; the counts come only from a profile request.
 */
public class RenrenUserInfo {
	long uid;
	String name;
	String headurl;
	long friends_count;
	long status_count;
	long blogs_count;

	public long getUid() {
		return uid;
	}

	public String getName() {
		return name;
	}

	public String getHeadurl() {
		return headurl;
	}

	public long getFriends_count() {
		return friends_count;
	}

	public long getStatus_count() {
		return status_count;
	}

	public long getBlogs_count() {
		return blogs_count;
	}
}
