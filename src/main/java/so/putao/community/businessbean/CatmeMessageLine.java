/*
 * Groups one page of CatmeMessage records with cursors, a total count and error fields.
 */
package so.putao.community.businessbean;

import java.util.List;

public class CatmeMessageLine {
	/**
	 * Starts true until a response sets it false.
	 */
	public boolean has_more = true;
	
	public long next_cursor;
	
	public long previous_cursor;
	
	public long total_number;
	
	public List<CatmeMessage> messages;
	
	public String error;
	
	public String error_code;
	
	public String lastIdr;
	
	public long lastTimemap;
}
