/*
 * Builds the confirm-friend request. It stores s_id and sns_id and passes code "2012" to the base
 * class. Before storing the mobile summaries, it reads the saved config JSON from
 * CommunityHelper's preferences. If that config's kAssociateNotify is 1, each summary is looked up
 * through the mobile DAO and rewritten into a new list; otherwise the given list is kept. fromJson
 * later parses the reply into ContactToSnsFriendResponseData.
 */
package so.putao.community.http.bean;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.database.ContactDao2;

/**
 * 功能:确认好友接口
 */
public class ContactToSnsFriendRequestData extends BaseRequestData<ContactToSnsFriendResponseData> {

    public String s_id;
    public int sns_id;
    public List<String> mobile_summarys;

    public ContactToSnsFriendRequestData(String s_id, int sns_id, List<String> mobile_summarys) {
        super("2012");
        this.s_id = s_id;
        this.sns_id = sns_id;

        /**
         * 解析配置中的关联设置，为1时在每个summary后附加本地查到的信息
         */
        CommunityHelper.getPreferences();
        ConfigSetting config_setting = new Gson().fromJson(
                CommunityHelper.getPreferences().configJson, new TypeToken<ConfigSetting>() {}.getType());
        if (config_setting.kAssociateNotify == 1) {
            List<String> mobile_summaryList = new ArrayList<String>();
            ContactDao2 contactDao = CommunityHelper.getDatabaseHelper().getMobileDao();
            for (String hashCode : mobile_summarys) {
                String info = contactDao.getMobileBySummary(hashCode);
                // A null or empty lookup keeps the bare summary. Otherwise, for example, summary
                // "123" with info "x" becomes "123:x". Output order matches input order.
                if (info == null || "".equals(info)) {
                    mobile_summaryList.add(hashCode);
                } else {
                    mobile_summaryList.add(hashCode + ":" + info);
                }
            }
            this.mobile_summarys = mobile_summaryList;
        } else {
            this.mobile_summarys = mobile_summarys;
        }
    }

    @Override
    protected ContactToSnsFriendResponseData getNewInstance() {
        return new ContactToSnsFriendResponseData();
    }

    @Override
    protected ContactToSnsFriendResponseData fromJson(String body) {
        return mGson.fromJson(body, ContactToSnsFriendResponseData.class);
    }
}
