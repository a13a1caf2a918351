/*
 * Holds the name, URL, icon and remark of one recommended app.
 */
package so.putao.community.businessbean;

public class RecommendApp {

    public String app_name;
    public String url;
    public String icon;
    public String remark;

}
