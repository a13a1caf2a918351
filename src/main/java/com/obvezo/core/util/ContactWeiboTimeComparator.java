/*
 * Sorts NativeContactHolder items by the contact's new_weibo_time, highest text value first; there
 * is no try block, so a null contact throws out of compare.
 */
package com.obvezo.core.util;

import java.util.Comparator;

import so.putao.community.businessbean.NativeContactHolder;

public class ContactWeiboTimeComparator implements Comparator{

	@Override
	public int compare(Object obj, Object obj1) {
		int result = 0;
		NativeContactHolder n1 = (NativeContactHolder)obj;
		NativeContactHolder n2 = (NativeContactHolder)obj1;
		String time1 = "";
		String time2 = "";
		time1 = "" + n1.contact.new_weibo_time;
		time2 = "" + n2.contact.new_weibo_time;
		result = time1.compareTo(time2);
		if(result==0){
			return 0;
		}else{
			return result * -1;
		}
	}

}
