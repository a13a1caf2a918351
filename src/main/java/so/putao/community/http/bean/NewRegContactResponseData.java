/*
 * Paged reply holding NewRegInfo entries, each with a name, a mobile summary and a reg_time
 * string, plus an int has_more.
 */
package so.putao.community.http.bean;

import java.util.List;

/**
 * 功能:注册用户相关数据
 */
public class NewRegContactResponseData extends BaseResponseData {

    public class NewRegInfo {
        public String name;
        public String mobile_summary;
        public String reg_time;
    }

    public List<NewRegInfo> newreginfos;
    public int has_more;
}
