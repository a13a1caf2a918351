/*
 * Sorts Status items by getLongTime() in descending order of its decimal text; values of different
 * digit counts order by characters rather than size, and any exception inside the try leaves the
 * pair equal.
 */
package com.obvezo.core.util;

import java.util.Comparator;

import so.putao.community.businessbean.Status;

public class StatusTimeComparator implements Comparator {

    @Override
    public int compare(Object obj, Object obj1) {
        int result = 0;
        Status n1 = (Status) obj;
        Status n2 = (Status) obj1;

        String time1 = "";
        String time2 = "";

        try {
            time1 = "" + n1.getLongTime();
            time2 = "" + n2.getLongTime();
            result = time1.compareTo(time2);
            if (result != 0) {
                result = result * -1;
            }
        } catch (Exception e) {
        }

        return result;
    }

}
