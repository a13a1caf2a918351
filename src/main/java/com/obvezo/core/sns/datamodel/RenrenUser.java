/*
 * Getter-only record that Gson fills for each friend from friends.getFriends.
 */
package com.obvezo.core.sns.datamodel;

/**
 * One friend of the bound account.
 */
public class RenrenUser {
	long id;
	String name;
	String headurl;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getHeadurl() {
		return headurl;
	}
}
