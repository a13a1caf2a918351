/*
 * Reply for the 3001 request; Gson fills notifyinfos from the matching JSON key.
 */
package so.putao.community.http.bean;

import java.util.List;

import so.putao.community.businessbean.NotifyInfo;

public class QueryNotifyResponseData extends BaseResponseData {
    public List<NotifyInfo> notifyinfos;
}
