/*
 * Serializable holder for one Renren news-feed item: description, message, name, prefix, title and
 * update time as strings, the post and source ids, a feed type, an attachment list, a
 * RenrenComments block, the acting user's id, a source object and a head image URL. Most fields
 * are package-private and reached through bean-style accessors; actor_id, source and headurl are
 * public, and headurl has no getter or setter.
 */
package com.obvezo.core.sns.datamodel;

import java.io.Serializable;
import java.util.List;

public class RenrenFeed implements Serializable{
	String description;
	String message;
	String name;
	String prefix;
	long post_id;
	String title;
	String update_time;

	/**
	 * Serializing a feed also writes the attachment list and the comments block, so each non-null
	 * nested value must be serializable as well; RenrenComments implements Serializable.
	 */
	List<RenrenFeedAttachment> attachment;
	RenrenComments comments;

	/**
	 * actor_id is an int while post_id and source_id are long, so an actor id must fit in 32 bits.
	 */
	public int actor_id;

	int feed_type;
	long source_id;

	public RenrenSoruce source;
	public String headurl;

	public int getActor_id() {
		return actor_id;
	}

	public List<RenrenFeedAttachment> getAttachment() {
		return attachment;
	}

	public RenrenComments getComments() {
		return comments;
	}

	public String getDescription() {
		return description;
	}

	public String getMessage() {
		return message;
	}

	public int getFeed_type() {
		return feed_type;
	}

	public String getName() {
		return name;
	}

	public long getPost_id() {
		return post_id;
	}

	public String getPrefix() {
		return prefix;
	}

	public RenrenSoruce getSource() {
		return source;
	}

	public long getSource_id() {
		return source_id;
	}

	public String getTitle() {
		return title;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setActor_id(int actor_id) {
		this.actor_id = actor_id;
	}

	public void setAttachment(List<RenrenFeedAttachment> attachment) {
		this.attachment = attachment;
	}

	public void setComments(RenrenComments comments) {
		this.comments = comments;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFeed_type(int feed_type) {
		this.feed_type = feed_type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPost_id(long post_id) {
		this.post_id = post_id;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void setSource(RenrenSoruce source) {
		this.source = source;
	}

	public void setSource_id(long source_id) {
		this.source_id = source_id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

}
