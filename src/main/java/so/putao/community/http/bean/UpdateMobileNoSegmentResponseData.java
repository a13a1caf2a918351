/*
 * Reply for 0002; Gson fills segments as a string-to-string map.
 */
package so.putao.community.http.bean;

import java.util.Map;

public class UpdateMobileNoSegmentResponseData extends BaseResponseData {
	public Map<String, String> segments;
	public String mobile_segment_version;
}
