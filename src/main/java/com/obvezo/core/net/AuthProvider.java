package com.obvezo.core.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obvezo.core.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import so.putao.community.CommunityHelper;
import so.putao.community.ResultCallback;
import so.putao.community.ResultCallback2;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.businessbean.SnsCommentLine;
import so.putao.community.businessbean.SnsUser;
import so.putao.community.businessbean.Status;
import so.putao.community.businessbean.TimeLine;
import so.putao.community.http.bean.RelationInfo;
import so.putao.community.ui.PostSendCallback;

/**
 * Base for each platform's login and API calls. Most methods here do nothing or return null unless
 * a subclass overrides them, so callers have to handle null results.
 */
public abstract class AuthProvider {

    public String authUrl, accessTokenUrl, userInfoUrl;
    public String redirectUrl;
    public String clientId, clientSecret;
    protected AuthListener listener;

    public abstract void authorize(final Context context);

    public abstract int getPlatformType();

    public abstract TimeLine toTimeLine(NativeContact nc);

    public void sendText(String data,String userId) {
    }

    /**
     * Posts text as a new status with the picture read from inputStream (fileName names the part).
     */
    public abstract void uploadFile(String text, String fileName, FileInputStream inputStream);

    public String getApiUrl() {
        return null;
    }

    /**
     * Returns this so that setCredentials and setListener can be chained.
     */
    public AuthProvider setCredentials(String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        return this;
    }

    public String getRedirectUrl() {
        return null;
    }

    public String getAuthUrl() {
        return null;
    }

    public AuthProvider setListener(AuthListener listener) {
        this.listener = listener;
        return this;
    }

    public AuthListener getListener() {
        return listener;
    }

    /**
     * Only type 1 is handled. The platform is marked unauthorized, and true is returned, when
     * error_code is one of the listed codes or when the error text contains "expired", ignoring
     * case. Any other type, a missing or empty error_code, or a JSON read failure (including a
     * missing "error" field) returns false.
     */
    public boolean handleErrorCode(int type, JSONObject error) {
        try {
            switch (type) {
                case 1:
                    if (!error.isNull("error_code") && !TextUtils.isEmpty(error.getString("error_code"))) {
                        if ("21315".equals(error.getString("error_code"))
                                || "21327".equals(error.getString("error_code"))
                                || "21332".equals(error.getString("error_code"))
                                ) {
                            CommunityHelper.getPreferences().setAuthorized(type, false);
                            return true;
                        }
                        if (error.getString("error").toLowerCase().contains("expired")) {
                            CommunityHelper.getPreferences().setAuthorized(type, false);
                            return true;
                        }
                    }
                    break;
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    /**
     * Posts text as a new status; the outcome goes to callback on the calling thread.
     */
    public abstract void sendAudio(String text, PostSendCallback callback);

    public void postUpdate(Context context, String content, String filePath,int resId, ResultCallback precall){

    }

    public void postStatusWithImage(Context context, String content, String filePath,int resId, ResultCallback precall){

    }

    /**
     * Posts text as a new status with the picture data; the outcome goes to callback on the
     * calling thread.
     */
    public abstract void uploadImage(String text, String fName, byte[] data,PostSendCallback callback);

    public void sendMessage(String userId, long chatId, String text) {
    }

    public List<SnsUser> getFriends(Context context, int nextPage) {
        return null;
    }

    public void loadFriendsAsync(Context context, int nextPage, ResultCallback2 callback) {
    }

    public void fetchUsersAsync(Context context, int nextPage, ResultCallback2 callback) {

    }

    public List<SnsUser> getUsers(Context context, int nextPage) {
        return null;
    }

    public Map<String, String> getExtraParams() {
        return null;
    }

    public abstract void deleteStatus(String statusId);

    public abstract void cancelRequest(String reqId);

    public SnsCommentLine getCommentLine(String userId, boolean onlyMy) {
        return null;
    }

    public SnsCommentLine getCommentLineById(String statusId) {
        return null;
    }

    public void loadStatusCached(String statusId, ResultCallback2 callback, boolean forceRefresh) {

    }

    public void loadStatus(String statusId, ResultCallback2 callback) {
    }

    public void deleteComment(String id) {
    }


    public TimeLine getTimeLineByUser(String screenName, boolean isFriendTimeLine) {
        return null;
    }

    public TimeLine getTimeLinePage(String type, int maxId, int limit, long startTime, String userId) {
        return null;
    }

    public TimeLine getTimeLineSince(String userName, long sinceId) {
        return null;
    }

    public TimeLine getTimeLineFiltered(String screenName, boolean isFriendTimeLine) {
        return null;
    }

    /**
     * Replies to comment cid under status statusId.
     */
    public void reply(String content, long statusId, String cid) {
    }

    /**
     * Fetches the status again, e.g. for its new comment count; null when not supported.
     */
    public Status updateStatus(String statusId, boolean refresh) {
        return null;
    }

    /**
     * Comments on a status. The reply is JSON: error_code present and not 0 means failure, with
     * the text in error (CommentResultCallback reads it that way).
     */
    public String commentStatus(String statusId, String text, boolean alsoOnOriginal) {
        return null;
    }

    /**
     * Forwards a status with text; same reply form as commentStatus.
     */
    public String forward(String statusId, String text, boolean alsoComment) {
        return null;
    }

    /**
     * Follows the account uid (an account name on Tencent).
     */
    public void follow(String uid) {
    }

    protected static final Gson GSON = new Gson();

    /**
     * A map of the given name, value pairs; pairs with a null value are left out.
     */
    public static Map<String, String> params(String... pairs) {
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                map.put(pairs[i], pairs[i + 1]);
            }
        }
        return map;
    }

    /** The JSON the clients use for an unreachable server. */
    protected static final String NETWORK_ERROR = "{\"error\":\"网络异常\",\"error_code\":-1,\"ret\":-1,\"msg\":\"网络异常\"}";

    /**
     * One call on HttpURLConnection: GET with params in the query, or POST with them as a form
     * body. The body is returned for error statuses too, since the APIs put their error JSON
     * there; null when the server cannot be reached.
     */
    public static String request(String url, Map<String, String> params, boolean post) {
        HttpURLConnection conn = null;
        try {
            String query = UrlUtils.buildEncodedQuery(params);
            if (!post && query.length() > 0) {
                url = url + "?" + query;
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(30 * 1000);
            if (post) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                OutputStream out = conn.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) != -1) {
                body.write(buffer, 0, length);
            }
            in.close();
            return new String(body.toByteArray(), "UTF-8");
        } catch (IOException e) {
            Logger.logError("AuthProvider", url + ": " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * The body as a JSON object; an unreachable server or a body that is not an object gives
     * NETWORK_ERROR's object.
     */
    protected static JsonObject parseObject(String body) {
        try {
            JsonElement element = JsonParser.parseString(body);
            if (element.isJsonObject()) {
                return element.getAsJsonObject();
            }
        } catch (RuntimeException ignore) {
        }
        return JsonParser.parseString(NETWORK_ERROR).getAsJsonObject();
    }

    protected static String getString(JsonObject object, String name) {
        JsonElement element = object == null ? null : object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    protected static JsonArray getArray(JsonObject object, String name) {
        JsonElement element = object == null ? null : object.get(name);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    /**
     * The contact's account id on network snsType: from its relation list (sns_list JSON, read
     * with relationsType), else its own s_id when the contact is linked to that network.
     */
    protected static String linkedId(NativeContact contact, int snsType, Type relationsType) {
        if (!TextUtils.isEmpty(contact.sns_list)) {
            try {
                List<RelationInfo> relations = GSON.fromJson(contact.sns_list, relationsType);
                for (RelationInfo info : relations) {
                    if (info.sns_id == snsType) {
                        return info.s_id;
                    }
                }
            } catch (RuntimeException ignore) {
            }
        }
        return contact.sns_id == snsType ? contact.s_id : null;
    }

    /**
     * Puts the newest status of timeLine into the contact as its latest post, when newer than
     * the one it shows.
     */
    protected static void applyLatest(NativeContact contact, TimeLine timeLine, int snsType, String sId) {
        if (timeLine.statuses == null || timeLine.statuses.isEmpty()) {
            return;
        }
        Status status = timeLine.statuses.get(0);
        long time = status.getLongTime();
        if (time > contact.new_weibo_time) {
            String text = TextUtils.isEmpty(status.bmiddle_pic) ? status.text : status.text + "[\u56fe\u7247]";
            contact.status = status;
            contact.sns_id = snsType;
            contact.s_id = sId;
            contact.newWeiboid = status.id;
            contact.has_geo = status.geo == null ? 0 : 1;
            contact.has_image = TextUtils.isEmpty(status.bmiddle_pic) ? 0 : 1;
            contact.new_weibo = contact.keep_new_weibo = text;
            contact.new_weibo_time = contact.keep_new_weibo_time = time;
        }
    }
}
