/*
 * The user's own profile as Gson reads it from the reply: plain text fields, a birthday as a long,
 * tag and mobile lists and the bound network accounts. getTags joins the tags for display.
 */
package so.putao.community.http.bean;

import java.util.List;

/**
 * 用户自己的资料（4004）
 */
public class QueryMeInfoResponseData extends BaseResponseData {
    public String name;
    public String school;
    public String company;
    public String email;
    public String addr;
    public String remark;
    public String mood;
    public long birthday_l;
    public List<String> tags;
    public List<BindingSnsInfo> bsi_list;
    public List<String> verification_mobile_list;

    /**
     * The tags joined with commas: ["a","b"] gives "a,b", a null list "".
     */
    public String getTags() {
        String s = "";
        if (tags != null) {
            StringBuilder sb = new StringBuilder();
            for (String tag : tags) {
                // A comma is added only once the builder holds something, so an empty first tag
                // drops the comma: ["","b"] gives "b". A null element is appended as the text
                // null.
                if (sb.length() > 0) sb.append(",");
                sb.append(tag);
            }
            s = sb.toString();
        }
        return s;
    }
}
