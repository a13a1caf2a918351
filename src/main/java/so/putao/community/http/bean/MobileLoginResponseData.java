/*
 * Login reply parsed by Gson. It carries uid, name, token, the config strings, the bsi_list of
 * BindingSnsInfo entries and profile fields under their JSON key names.
 */
package so.putao.community.http.bean;

import java.util.List;

public class MobileLoginResponseData extends BaseResponseData {

    public int uid;
    public String name;
    public String token;
    public String config;
    public String config_ext;
    public String mood;
    public List<BindingSnsInfo> bsi_list;

    public String verification_code;
    public List<String> verification_mobile_list;

    public String mobile;
    public String addr;

    public String remark;
    public String company;
    public String school;
    public String email;

    public List<String> tags;

    public long birthday_l;

    /**
     * Uses the same comma join as ContactToSnsFriendResponseData.BaseInfo.getTags: null tags give
     * "", otherwise entries are joined with "," and no spaces.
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
