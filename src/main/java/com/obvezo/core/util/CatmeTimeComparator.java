/*
 * Sorts CatmeMessage items by messageTime in descending text order: both times are turned into
 * strings, compared, and the result negated; any exception leaves the pair equal.
 */
package com.obvezo.core.util;

import java.util.Comparator;

import so.putao.community.businessbean.CatmeMessage;

public class CatmeTimeComparator implements Comparator{

	@Override
	public int compare(Object obj, Object obj1) {
		int result = 0;
		CatmeMessage n1 = (CatmeMessage)obj;
		CatmeMessage n2 = (CatmeMessage)obj1;
		
		String time1 = "";
		String time2 = "";
		
		try {
			time1 = "" + n1.messageTime;
			time2 = "" + n2.messageTime;
			result = time1.compareTo(time2);
			if(result!=0){
				result = result * -1;
			}
		} catch (Exception e) {
		}

		
	
		return result;
	}

}
