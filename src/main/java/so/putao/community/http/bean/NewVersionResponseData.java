/*
 * Reply fields parsed from JSON: an int size plus version, down_url and remark strings.
 */
package so.putao.community.http.bean;

/**
 * 功能:新版本信息封装类
 */
public class NewVersionResponseData extends BaseResponseData {

    public int size;

    public String version;
    public String down_url;
    public String remark;

}
