package com.obvezo.core.net;

import android.content.Context;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import so.putao.community.CommunityHelper;
import so.putao.community.ResultCallback;
import so.putao.community.ResultCallback2;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.businessbean.SnsCommentLine;
import so.putao.community.businessbean.SnsUser;
import so.putao.community.businessbean.TimeLine;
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

    public abstract void uploadFile(String userId, String url, FileInputStream inputStream);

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

    public abstract void sendAudio(String postUrl,PostSendCallback callback);

    public void postUpdate(Context context, String content, String filePath,int resId, ResultCallback precall){

    }

    public void postStatusWithImage(Context context, String content, String filePath,int resId, ResultCallback precall){

    }

    public abstract void uploadImage(String userId, String fName, byte[] data,PostSendCallback callback);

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
}
