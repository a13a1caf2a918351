/*
 * Base for one backend request and its typed reply. A subclass passes its action code, fills its
 * own fields, and supplies fromJson and getNewInstance. getData serializes the whole object,
 * subclass fields included, with the shared Gson. getObject turns the reply body into the response
 * type and queues any follow-up codes on the sync handler. Two static helpers write server-sent
 * phone segments and notices into the database.
 */
package so.putao.community.http.bean;

import com.google.gson.Gson;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;

import java.util.List;
import java.util.Map;

import so.putao.community.CommunityHelper;
import so.putao.community.businessbean.NotifyInfo;
import so.putao.community.database.AttributionDao;
import so.putao.community.database.NotifyDao;

/**
 * 服务器请求数据基类: one command of the backend. The body is this object as JSON: action_code,
 * the session token and every non-null field of the subclass under its own name.
 */
public abstract class BaseRequestData<T extends BaseResponseData> {

    /**
     * Static, so it is not written into the body.
     */
    protected static final Gson mGson = new Gson();

    /**
     * 操作编码
     */
    public String action_code;

    /**
     * The session's token; null while nobody is logged in.
     */
    public String token;

    /**
     * The token is read only once, here, so a request built before login keeps a null token even
     * if it is sent later. An empty token also stays null, and Gson leaves null fields out by
     * default, so no token key is sent in either case.
     */
    protected BaseRequestData(String code) {
        this.action_code = code;
        String sessionToken = CommunityHelper.getPreferences().token;
        if (sessionToken != null && sessionToken.length() > 0) {
            this.token = sessionToken;
        }
    }

    /**
     * May return null or throw a RuntimeException for a bad body, and getObject turns both into
     * the failure response.
     */
    protected abstract T fromJson(String body);

    /**
     * Used only to build the failure response, so it must return a non-null empty instance.
     */
    protected abstract T getNewInstance();

    public HttpEntity getData() {
        // Gson serializes the runtime class, so subclass fields appear next to action_code and
        // token. The body is sent as UTF-8 with content type application/json.
        return new StringEntity(mGson.toJson(this), ContentType.create("application/json", "UTF-8"));
    }

    /**
     * The reply as the response class, never null: an empty or unreadable body gives an empty
     * response with ret_code 9997. Codes the server asks to run next are handed to the sync
     * handler.
     */
    public T getObject(String body) {
        T response = null;
        // A body of only whitespace counts as empty and is not parsed.
        if (body != null && body.trim().length() > 0) {
            try {
                response = fromJson(body);
            } catch (RuntimeException e) {
                response = null;
            }
        }
        if (response == null) {
            response = getNewInstance();
            // The failure response returns before the next_code check, so a failed parse never
            // queues codes.
            response.ret_code = "9997";
            response.error_remark = "数据解析失败";
            return response;
        }
        // A null or empty next_code is skipped. Otherwise the codes go to the sync handler before
        // the response is returned.
        if (response.next_code != null && !response.next_code.isEmpty()) {
            CommunityHelper.getSyncHandler().addCodes(response.next_code);
        }
        return response;
    }

    /**
     * Stores the phone-number segments, prefix to area.
     */
    public static void workMapByEntrySetHomeAddress(Map<String, String> segments) {
        // A null map is ignored, and an empty map inserts nothing.
        if (segments == null) {
            return;
        }
        AttributionDao dao = CommunityHelper.getDatabaseHelper().getNotifyDao();
        for (Map.Entry<String, String> segment : segments.entrySet()) {
            // One insert per entry, with the key first and the value second.
            dao.insertAttribution(segment.getKey(), segment.getValue());
        }
    }

    /**
     * Stores the server's notices with the time they arrived.
     */
    public static void setNotifyInfo(List<NotifyInfo> notifyInfos) {
        if (notifyInfos == null) {
            return;
        }
        NotifyDao dao = CommunityHelper.getDatabaseHelper().getPropertyDao();
        // The time is taken once before the loop, so all notices from one call share it. For
        // example, three notices stored at 1000 all carry 1000.
        long now = System.currentTimeMillis();
        for (NotifyInfo info : notifyInfos) {
            dao.insertNotify(info.getType(), info.getRemark(), info.getSize(), now);
        }
    }
}
