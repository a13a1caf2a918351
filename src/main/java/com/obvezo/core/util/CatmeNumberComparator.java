/*
 * Sorts CatmeMessage items by catmeTime, highest first, by comparing the values as text with the
 * sign flipped; any exception inside the try leaves the pair equal.
 */
package com.obvezo.core.util;

import java.util.Comparator;

import so.putao.community.businessbean.CatmeMessage;

public class CatmeNumberComparator implements Comparator{

	@Override
	public int compare(Object obj, Object obj1) {
		int result = 0;
		CatmeMessage n1 = (CatmeMessage)obj;
		CatmeMessage n2 = (CatmeMessage)obj1;
		String catnumber1 = "";
		String catnumber2 = "";
		
		
		try {
			catnumber1 = "" + n1.catmeTime;
			catnumber2 = "" + n2.catmeTime;
			// A leading zero keeps single digits in line with two-digit values under string
			// comparison, e.g. 5 becomes "05" and sorts below "12".
			if(n1.catmeTime<10){
				catnumber1 = "0"+ catnumber1;
			}
			if(n2.catmeTime<10){
				catnumber2 = "0"+ catnumber2;
			}
			result = catnumber1.compareTo(catnumber2);
			if(result!=0){
				result = result * -1;
			}
		} catch (Exception e) {
		}

		
		return result;
	}

}
