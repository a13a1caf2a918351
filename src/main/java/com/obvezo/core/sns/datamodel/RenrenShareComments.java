/*
 * Gson reads the comments array of a share.getComments object into this list.
 */
package com.obvezo.core.sns.datamodel;

import java.util.List;

/**
 * The comments of a share.
 */
public class RenrenShareComments {
	List<RenrenBlogComment> comments;

	public List<RenrenBlogComment> getComments() {
		return comments;
	}
}
