/*
 * Every read or write goes through call, which adds the stored token to the request, sends it and
 * parses the JSON reply. Static converters then turn replies into Status, TimeLine and
 * CatmeMessageLine objects stamped with sns_id 1. Paging state is kept only for comment lists, in
 * commentPages, keyed by status id. Uploads skip call and add their own token. The async variants
 * run the blocking methods through CommunityHelper.runInBackground and report through
 * ResultCallback2.
 */
package com.obvezo.core.sns;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.obvezo.core.net.AuthDialog;
import com.obvezo.core.net.AuthProvider;
import com.obvezo.core.net.MultipartUploader;
import com.obvezo.core.net.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.ResultCallback2;
import so.putao.community.businessbean.CatmeMessage;
import so.putao.community.businessbean.CatmeMessageLine;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.businessbean.SnsComment;
import so.putao.community.businessbean.SnsCommentLine;
import so.putao.community.businessbean.SnsUser;
import so.putao.community.businessbean.Status;
import so.putao.community.businessbean.TimeLine;
import so.putao.community.http.bean.RelationInfo;
import so.putao.community.ui.PostSendCallback;

/**
 * Sina Weibo (api.weibo.com, OAuth 2.0, JSON): web authorization in an AuthDialog, then the v2
 * API with the session's sinaToken. Every error reply goes through handleErrorCode, so an
 * expired token marks the account unauthorized.
 */
public class SinaWeiboApi extends AuthProvider {

    /**
     * Base of every request; call and the upload methods append paths such as statuses/update.json
     * to it.
     */
    static final String API = "https://api.weibo.com/2/";

    /**
     * getAuthUrl and getRedirectUrl both read redirectUrl, so the authorize request and the
     * redirect this provider reports always name the same address.
     */
    public SinaWeiboApi() {
        setCredentials("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET");
        redirectUrl = "http://www.app.example";
        authUrl = "https://api.weibo.com/oauth2/authorize";
    }

    @Override
    public void authorize(Context context) {
        new AuthDialog(context, this).show();
    }

    @Override
    public String getAuthUrl() {
        // response_type=token asks for the OAuth 2.0 implicit grant, so the token comes back on
        // the redirect rather than through a code exchange. Only the redirect URL is encoded;
        // clientId is inserted as is.
        return authUrl + "?client_id=" + clientId + "&redirect_uri=" + UrlUtils.urlEncode(redirectUrl)
                + "&response_type=token&display=mobile";
    }

    @Override
    public String getRedirectUrl() {
        return redirectUrl;
    }

    @Override
    public int getPlatformType() {
        // The platform is reported as a string resource id, not as the sns_id 1 stamped on
        // converted items.
        return R.string.to_authorize_sina;
    }

    /**
     * GET or POST path with the token added; an error reply is handed to handleErrorCode.
     */
    JsonObject call(String path, Map<String, String> params, boolean post) {
        // The token goes into the caller's map, so the map leaves with access_token added; every
        // caller builds a fresh one with params.
        params.put("access_token", "" + CommunityHelper.getPreferences().sinaToken);
        String body = request(API + path, params, post);
        JsonObject result = parseObject(body);
        // An error reply is still returned after handleErrorCode sees it, so callers check
        // error_code or the copied error fields themselves. The Gson tree is re-parsed into the
        // JSONObject type handleErrorCode takes, and a conversion failure only skips that
        // handling.
        if (result.has("error_code")) {
            try {
                handleErrorCode(1, new JSONObject(result.toString()));
            } catch (JSONException ignore) {
            }
        }
        return result;
    }

    static Status toStatus(JsonElement element) {
        // A missing or non-object element, such as a comment whose status is absent, yields null
        // instead of a Status.
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        Status status = GSON.fromJson(element, Status.class);
        status.sns_id = 1;
        if (status.retweeted_status != null) {
            status.retweeted_status.sns_id = 1;
        }
        return status;
    }

    static TimeLine toTimeLine(JsonObject result) {
        TimeLine timeLine = GSON.fromJson(result, TimeLine.class);
        // Gson's own statuses list is replaced so each entry passes through toStatus and gets
        // sns_id 1; a non-object entry becomes a null element.
        timeLine.statuses = new ArrayList<Status>();
        for (JsonElement element : getArray(result, "statuses")) {
            timeLine.statuses.add(toStatus(element));
        }
        return timeLine;
    }

    /**
     * statuses (status items) or comments (comment items, replied to through reply) as
     * messages; the next page's max_id is the last idstr - 1.
     */
    static CatmeMessageLine toMessageLine(JsonObject result) {
        CatmeMessageLine line = new CatmeMessageLine();
        line.error = getString(result, "error");
        line.error_code = getString(result, "error_code");
        line.messages = new ArrayList<CatmeMessage>();
        // The reply's shape picks the mode: with a comments key each item is a comment with its
        // status nested, otherwise each item is a status itself.
        boolean comments = result.has("comments");
        for (JsonElement element : getArray(result, comments ? "comments" : "statuses")) {
            JsonObject item = element.getAsJsonObject();
            Status status = comments ? toStatus(item.get("status")) : toStatus(item);
            Status.User user = item.has("user") ? GSON.fromJson(item.get("user"), Status.User.class) : new Status.User();
            CatmeMessage message = new CatmeMessage();
            message.sns_id = 1;
            message.status = status;
            message.idstr = getString(item, "idstr");
            message.content = getString(item, "text");
            // The time comes from the item's created_at through the status's parser; a comment
            // with no status gets 0.
            message.messageTime = status == null ? 0 : status.getSinaFormatTime(getString(item, "created_at"));
            message.s_id = user.id;
            message.snsName = user.screen_name;
            message.avatarUrl = user.profile_image_url;
            message.messageType = comments ? 1 : 0;
            // For a comment the related text is the commented status, for a status it is the
            // retweet. E.g. a comment on a status reading hi gives messageType 1 and
            // relativeContent hi; a status without a retweet gives an empty string.
            Status related = comments ? status : status.retweeted_status;
            message.relativeContent = related == null || related.text == null ? "" : related.text;
            line.messages.add(message);
        }
        return line;
    }

    CatmeMessageLine messageLine(String path, long maxId, String count) {
        // maxId of 0 or less passes null in place of max_id; count is sent unchanged.
        return toMessageLine(call(path, params("max_id", maxId > 0 ? "" + maxId : null, "count", count), false));
    }

    public CatmeMessageLine getTimeline(long maxId, String count) {
        return messageLine("statuses/home_timeline.json", maxId, count);
    }

    public CatmeMessageLine getMentions(long maxId, String count) {
        return messageLine("statuses/mentions.json", maxId, count);
    }

    public CatmeMessageLine getComments(long maxId, String count) {
        return messageLine("comments/to_me.json", maxId, count);
    }

    /**
     * fetchCommentLine and fetchLikeLine read the same endpoints as getComments and getMentions,
     * so they return the same lines for the same arguments.
     */
    public CatmeMessageLine fetchCommentLine(long maxId, String count) {
        return messageLine("comments/to_me.json", maxId, count);
    }

    public CatmeMessageLine fetchLikeLine(long maxId, String count) {
        return messageLine("statuses/mentions.json", maxId, count);
    }

    public CatmeMessageLine fetchFollowLine(long maxId, String count) {
        // Reads comments/mentions.json, a source none of the other line methods use.
        return messageLine("comments/mentions.json", maxId, count);
    }

    /**
     * Resets one unread counter: "cmt", "mention_status" or "mention_cmt".
     */
    public void clearUnread(String type) {
        // The reply is discarded, so a failure shows only through handleErrorCode in call.
        call("remind/set_count.json", params("type", type), true);
    }

    /**
     * Unread comments plus mentions; -1 on failure.
     */
    public int getUnreadCount(String uid) {
        JsonObject result = call("remind/unread_count.json", params("uid", uid), false);
        // -1 keeps a failed request apart from a real count of zero.
        if (result.has("error_code")) {
            return -1;
        }
        int count = 0;
        // A missing counter adds nothing; e.g. cmt 2, mention_status 3 and no mention_cmt give 5.
        for (String type : new String[]{"cmt", "mention_status", "mention_cmt"}) {
            if (result.has(type)) {
                count += result.get(type).getAsInt();
            }
        }
        return count;
    }

    @Override
    public TimeLine getTimeLinePage(String uids, int page, int count, long pageTime, String lastId) {
        return toTimeLine(call("statuses/timeline_batch.json",
                params("uids", uids, "page", "" + page, "count", "" + count), false));
    }

    @Override
    public TimeLine getTimeLineByUser(String uid, boolean cached) {
        return toTimeLine(call("statuses/user_timeline.json", params("uid", uid, "count", "20"), false));
    }

    @Override
    public TimeLine getTimeLineSince(String uid, long sinceId) {
        // sinceId of 0 or less passes null in place of since_id; at most 20 statuses come back.
        return toTimeLine(call("statuses/user_timeline.json",
                params("uid", uid, "since_id", sinceId > 0 ? "" + sinceId : null, "count", "20"), false));
    }

    /**
     * The newest status of the contact's Sina account, also put into the contact as its latest
     * post; null when the contact has no Sina account.
     */
    @Override
    public TimeLine toTimeLine(NativeContact contact) {
        // uid is the id linkedId finds for sns 1 in the contact's RelationInfo list. An empty or
        // null result returns before any request is made.
        String uid = linkedId(contact, 1, new TypeToken<List<RelationInfo>>() {
        }.getType());
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        TimeLine timeLine = toTimeLine(call("statuses/user_timeline.json", params("uid", uid, "count", "1"), false));
        // applyLatest receives the same one-status line that is returned, together with sns 1 and
        // the uid.
        applyLatest(contact, timeLine, 1, uid);
        return timeLine;
    }

    /**
     * Every account the user follows, page by page.
     */
    @Override
    public List<SnsUser> getUsers(Context context, int snsType) {
        List<SnsUser> users = new ArrayList<SnsUser>();
        // Paging starts at cursor 0 and stops when the reply gives 0, no next_cursor, or the
        // cursor just used; the last case stops a reply that repeats from looping forever. E.g. 0,
        // then 200, then 0 makes two requests.
        String cursor = "0";
        do {
            JsonObject result = call("friendships/friends.json",
                    params("uid", CommunityHelper.getPreferences().sinaUserId, "count", "200", "cursor", cursor), false);
            for (JsonElement element : getArray(result, "users")) {
                Status.User user = GSON.fromJson(element, Status.User.class);
                SnsUser snsUser = new SnsUser();
                snsUser.s_id = user.id;
                snsUser.setName(user.screen_name);
                // The avatar comes from avatar_large here, not from profile_image_url as in
                // toMessageLine.
                snsUser.profile_image_url = user.avatar_large;
                snsUser.description = user.description;
                snsUser.verified = user.verified;
                // verified_type is read straight from the JSON and defaults to 0 when absent.
                snsUser.verified_type = element.getAsJsonObject().has("verified_type")
                        ? element.getAsJsonObject().get("verified_type").getAsInt() : 0;
                snsUser.address = user.location;
                snsUser.sns_id = 1;
                users.add(snsUser);
            }
            String next = getString(result, "next_cursor");
            cursor = next == null || next.equals(cursor) ? "0" : next;
        } while (!"0".equals(cursor));
        return users;
    }

    @Override
    public List<SnsUser> getFriends(Context context, int snsType) {
        return getUsers(context, snsType);
    }

    @Override
    public void fetchUsersAsync(final Context context, final int snsType, final ResultCallback2 callback) {
        // getUsers runs with all its pages inside the Runnable given to runInBackground, and
        // onResult receives the finished list from there.
        CommunityHelper.runInBackground(new Runnable() {
            public void run() {
                callback.onResult(getUsers(context, snsType));
            }
        });
    }

    @Override
    public void loadFriendsAsync(Context context, int snsType, ResultCallback2 callback) {
        fetchUsersAsync(context, snsType, callback);
    }

    /**
     * The comments of the status in one page (callers pass no page); nothing is cached, so
     * refresh changes nothing.
     */
    @Override
    public SnsCommentLine getCommentLine(String statusId, boolean refresh) {
        // refresh reads the first page of 20, otherwise the page after the one last read
        Integer last = commentPages.get(statusId);
        int page = refresh || last == null ? 1 : last + 1;
        JsonObject result = call("comments/show.json", params("id", statusId, "count", "20", "page", "" + page), false);
        SnsCommentLine line = new SnsCommentLine();
        line.error = getString(result, "error");
        line.error_code = getString(result, "error_code");
        line.comments = new ArrayList<SnsComment>();
        for (JsonElement element : getArray(result, "comments")) {
            line.comments.add(GSON.fromJson(element, SnsComment.class));
        }
        // A missing total_number counts as 0, so hasmore cannot become true.
        line.total_number = result.has("total_number") ? result.get("total_number").getAsLong() : 0;
        // The page is recorded and hasmore is set only when the reply has no error_code, so a
        // failed read is retried at the same page. E.g. page 2 with total_number 45 gives 40 < 45,
        // so hasmore is true; with 40 it is false.
        if (line.error_code == null) {
            commentPages.put(statusId, page);
            line.hasmore = page * 20 < line.total_number;
        }
        return line;
    }

    /** The comment page last read, by status id. */
    private final Map<String, Integer> commentPages = new HashMap<String, Integer>();

    @Override
    public SnsCommentLine getCommentLineById(String statusId) {
        // Always a refresh, so it reads page 1 and resets the page kept for statusId.
        return getCommentLine(statusId, true);
    }

    @Override
    public void loadStatusCached(final String statusId, final ResultCallback2 callback, final boolean forceRefresh) {
        CommunityHelper.runInBackground(new Runnable() {
            public void run() {
                callback.onResult(getCommentLine(statusId, forceRefresh));
            }
        });
    }

    @Override
    public void reply(String content, long statusId, String cid) {
        call("comments/reply.json", params("cid", cid, "id", "" + statusId, "comment", content), true);
    }

    @Override
    public Status updateStatus(String statusId, boolean refresh) {
        JsonObject result = call("statuses/show.json", params("id", statusId), false);
        // An error reply gives null rather than a Status built from the error fields.
        return result.has("error_code") ? null : toStatus(result);
    }

    @Override
    public String commentStatus(String statusId, String text, boolean alsoOnOriginal) {
        // The raw reply JSON is returned as text, error replies included; alsoOnOriginal becomes
        // comment_ori 1 or 0.
        return call("comments/create.json",
                params("id", statusId, "comment", text, "comment_ori", alsoOnOriginal ? "1" : "0"), true).toString();
    }

    @Override
    public String forward(String statusId, String text, boolean alsoComment) {
        // As in commentStatus, the whole reply is returned as text; alsoComment becomes is_comment
        // 1 or 0.
        return call("statuses/repost.json",
                params("id", statusId, "status", text, "is_comment", alsoComment ? "1" : "0"), true).toString();
    }

    @Override
    public void follow(String uid) {
        call("friendships/create.json", params("uid", uid), true);
    }

    static void report(String body, PostSendCallback callback) {
        // With a null callback the body is never parsed.
        if (callback == null) {
            return;
        }
        JsonObject result = parseObject(body);
        // Any error_code key counts as failure; every other reply counts as success.
        if (result.has("error_code")) {
            callback.onFailure();
        } else {
            callback.onSuccess();
        }
    }

    @Override
    public void sendAudio(String text, PostSendCallback callback) {
        report(call("statuses/update.json", params("status", text), true).toString(), callback);
    }

    @Override
    public void uploadImage(String text, String fName, byte[] data, PostSendCallback callback) {
        String body = null;
        try {
            // The upload does not go through call, so the token is added here and an error reply
            // reaches only the callback, never handleErrorCode.
            body = MultipartUploader.postMultipartBytesHttps(API + "statuses/upload.json",
                    params("access_token", CommunityHelper.getPreferences().sinaToken, "status", text), fName, "pic", data);
        } catch (Exception e) {
        }
        // An exception during the upload leaves body null, and it is still handed to report.
        report(body, callback);
    }

    @Override
    public void uploadFile(String text, String fileName, FileInputStream inputStream) {
        // Nothing is returned or reported; the upload's reply is not inspected.
        MultipartUploader.postMultipartHttpsStream(API + "statuses/upload.json",
                params("access_token", CommunityHelper.getPreferences().sinaToken, "status", text), fileName, "pic", inputStream);
    }

    @Override
    public void deleteStatus(String statusId) {
        call("statuses/destroy.json", params("id", statusId), true);
    }

    @Override
    public void cancelRequest(String reqId) {
    }
}
