/*
 * Serializable wrapper that pairs a comment count with a list of RenrenComment and prints both in
 * toString.
 */
package com.obvezo.core.sns.datamodel;

import java.io.Serializable;
import java.util.List;

public class RenrenComments implements Serializable{
	public long count;
	public List<RenrenComment> comment;
	
	public List<RenrenComment> getComment() {
		return comment;
	}
	public long getCount() {
		return count;
	}
	public void setComment(List<RenrenComment> comment) {
		this.comment = comment;
	}
	public void setCount(long count) {
		this.count = count;
	}
	
	@Override
	public String toString() {
		// Each comment is followed by a comma, so two comments print as "[a,b,]", and a null list
		// prints as "[]".
		StringBuilder stringBuilder = new StringBuilder("["); 
		if(comment != null){
			for(RenrenComment renrenComment : comment){
				stringBuilder.append(renrenComment.toString()+",");
			}
		}
		stringBuilder.append("]");
		return "RenrenComments [count=" + count + ", comment=" + stringBuilder.toString() + "]";
	}

}
