/*
 * Profile-edit request that stores name, school, company, birthday, email, addr, remark and tags
 * exactly as given, and passes code "4003" to the base class. fromJson parses the reply into
 * PostUserInfoResponseData.
 */
package so.putao.community.http.bean;

import java.util.List;

/**
 * 功能:用户信息编辑
 */
public class PostUserInfoRequestData extends BaseRequestData<PostUserInfoResponseData> {


    public String name;
    public String school;
    public String company;
    /**
     * Birthday is sent as a string here, while the reply types carry it as the long birthday_l. No
     * conversion between the two happens in this class.
     */
    public String birthday;
    public String email;

    public String addr;

    public String remark;

    public List<String> tags;

    public PostUserInfoRequestData(String name, String school, String company, String birthday, String email, String addr, String remark, List<String> tags) {
        super("4003");
        this.name = name;
        this.school = school;
        this.company = company;
        this.birthday = birthday;
        this.email = email;
        this.addr = addr;
        this.remark = remark;
        this.tags = tags;
    }


    @Override
    protected PostUserInfoResponseData getNewInstance() {
        return new PostUserInfoResponseData();
    }

    @Override
    protected PostUserInfoResponseData fromJson(String body) {
        return mGson.fromJson(body, PostUserInfoResponseData.class);
    }
}
