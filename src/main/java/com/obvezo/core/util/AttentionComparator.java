/*
 * Orders AttentionInfo items so that a smaller readed value comes first, and within an equal
 * readed value the item whose new_status_time text sorts higher comes first.
 */
package com.obvezo.core.util;

import java.util.Comparator;

import so.putao.community.http.bean.AttentionInfo;

public class AttentionComparator implements Comparator{

	@Override
	public int compare(Object obj, Object obj1) {
		int result = 0;
		AttentionInfo n1 = (AttentionInfo)obj;
		AttentionInfo n2 = (AttentionInfo)obj1;
		if(n1.readed == n2.readed){
			String time1 = "";
			String time2 = "";
			
			try {
				time1 = "" + n1.new_status_time;
				time2 = "" + n2.new_status_time;
				// The times are compared as text, not numbers, so if they are numbers of different
				// lengths, 9 sorts above 10; negating the result gives descending order.
				result = time1.compareTo(time2);
				if(result!=0){
					result = result * -1;
				}
			} catch (Exception e) {
			}
			return result;
		} else {
			return n1.readed > n2.readed ? 1 : -1;
		}
	}

}
