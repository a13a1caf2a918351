/*
 * Reply to the single-account binding: the bound account's profile, avatar, config and bound
 * account list on top of BaseResponseData, with getTags flattening the tag list for display.
 */
package so.putao.community.http.bean;

import java.util.List;

/**
 * 单业务号业务绑定
 */
public class BindingSnsExResponseData extends BaseResponseData {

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
     * 生日（用户展示用YYYYMMDD）
     */
    public String birthday;

    /**
     * 生日（用户手机自定义闹钟用）
     */
    public long birthday_l;
    /**
     * 标签（按逗号）
     */
    public List<String> tags;

    /**
     * Joins tags with commas and no spaces, e.g. ["a","b"] becomes "a,b"; a null or empty list
     * gives "", and a null entry is appended as the text "null".
     */
    public String getTags() {
        String tagStr = "";
        if (tags!=null){
            StringBuilder builder = new StringBuilder();
            for (String tag : tags) {
                // Adds the separator only after something is already in the builder, so the result
                // never starts with a comma.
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
     * 业务号头像
     */
    public String avatar;

    /**
     * 用户配置参数
     */
    public String config;

}
