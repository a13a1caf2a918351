/*
 * Carries one page of statuses from a timeline request, along with paging cursors and error
 * fields; getGroupTimeLime treats an empty error_code as success.
 */
package so.putao.community.businessbean;

import java.util.List;

public class TimeLine {

    public List<Status> statuses;
    public long total_number;
    public long previous_cursor;
    public long next_cursor;
    public boolean isLoaction;
    public String loaction;
    public String error_code;
    public String error;
    public boolean has_more = true;

    /**
     * True only for these two error codes; a null error_code gives false.
     */
    public boolean isExpired() {
        return "21327".equals(error_code) || "21332".equals(error_code);
    }
}
