/*
 * Serializable attachment record filled from feed replies. Source, link, media type and ids and
 * the owner id are read-only; owner_name alone has a setter.
 */
package com.obvezo.core.sns.datamodel;

import java.io.Serializable;

/**
 * A picture, link or video attached to a feed item; owner_name is filled in afterwards.
 */
public class RenrenFeedAttachment implements Serializable {
	public String src;
	/**
	 * raw_src has no accessor and is reached only through the public field.
	 */
	public String raw_src;
	public String href;
	public String media_type;
	public long media_id;
	public long owner_id;
	public String owner_name;

	public String getSrc() {
		return src;
	}

	public String getHref() {
		return href;
	}

	public String getMedia_type() {
		return media_type;
	}

	public long getMedia_id() {
		return media_id;
	}

	public long getOwner_id() {
		return owner_id;
	}

	public void setOwner_name(String owner_name) {
		this.owner_name = owner_name;
	}
}
