package so.putao.community.http.bean;

import java.util.List;

/**
 * 联系人详情查询结果（2014）
 */
public class QueryContactResponseData extends BaseResponseData {

    public List<ContactInfo> contacts;

    /**
     * What the server knows about the owner of one number.
     */
    public static class ContactInfo {
        public String mobile_summary;
        public int is_reg;
        public int is_enshrine;
        public int is_binding_sns_self;
        public List<RelationInfo> relations;

        public String s_id;
        public int sns_id;
        public String sns_name;
        public String avatar_img_url;
        public String approve;

        public String addr;
        public String company;
        public String email;
        public String school;
        public String mood;
        public String remark;
        public long birthday_l;
        public List<String> tags;

        /**
         * The tags joined with commas: ["a","b"] gives "a,b", a null list "".
         */
        public String getTags() {
            String s = "";
            if (tags != null) {
                StringBuilder sb = new StringBuilder();
                for (String tag : tags) {
                    if (sb.length() > 0) sb.append(",");
                    sb.append(tag);
                }
                s = sb.toString();
            }
            return s;
        }
    }
}
