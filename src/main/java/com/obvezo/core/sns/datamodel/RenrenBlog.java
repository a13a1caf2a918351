/*
 * Plain holder for one Renren blog entry: the author's name and uid, title, content, the posting
 * time kept as a string, a comment count with its list of RenrenBlogComment, a head image URL,
 * view and share counts, and the entry id. Each of the eleven fields has one getter and one setter
 * that store or return it unchanged.
 */
package com.obvezo.core.sns.datamodel;

import java.util.List;

public class RenrenBlog {
	String name;
	long uid;
	String title;
	String content;
	String time;

	/**
	 * comments_count is kept apart from the comments list, and no setter keeps the two in step.
	 */
	long comments_count;
	List<RenrenBlogComment> comments;

	String headurl;
	String view_count;

	long share_count;
	long id;

	public List<RenrenBlogComment> getComments() {
		return comments;
	}

	public long getComments_count() {
		return comments_count;
	}

	public String getContent() {
		return content;
	}

	public String getHeadurl() {
		return headurl;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public long getShare_count() {
		return share_count;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public long getUid() {
		return uid;
	}

	public String getView_count() {
		return view_count;
	}

	public void setComments(List<RenrenBlogComment> comments) {
		this.comments = comments;
	}

	public void setComments_count(long comments_count) {
		this.comments_count = comments_count;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setShare_count(long share_count) {
		this.share_count = share_count;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setView_count(String view_count) {
		this.view_count = view_count;
	}

}
