/*
 * Reply to the binding request: the bound account's profile, birthday and bound account list on
 * top of BaseResponseData, with getTags giving the tags as one string.
 */
package so.putao.community.http.bean;

import java.util.List;

/**
 * 业务绑定
 */
public class BindingSnsResponseData extends BaseResponseData {

    /**
     * 姓名
     */
    public String sns_name;
    /**
     * 邮箱
     */
    public String email;
    /**
     * 心情
     */
    public String mood;
    /**
     * 标签（按逗号）
     */
    public List<String> tags;

    /**
     * Builds a comma-joined string, e.g. ["work","home"] gives "work,home"; null tags or an empty
     * list yield "".
     */
    public String getTags() {
        String tagStr = "";
        if (tags!=null){
            StringBuilder builder = new StringBuilder();
            for (String tag : tags) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(tag);
            }
            tagStr = builder.toString();
        }

        return tagStr;
    }

    /**
     * 地址
     */
    public String addr;
    /**
     * 学校
     */
    public String school;
    /**
     * 公司
     */
    public String company;
    /**
     * 备注
     */
    public String remark;
    /**
     * 业务号用户信息
     */
    public List<BindingSnsInfo> bsi_list;

    /**
     * 生日（用手机用户自定义闹钟用）
     */
    public long birthday_l;

}
