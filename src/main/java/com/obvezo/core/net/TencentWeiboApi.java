/*
 * Implements the AuthProvider contract for Tencent Weibo: authorization, timelines, mentions,
 * posting, comments, forwards, follows and friend lists. Every API call goes through call(), which
 * signs the parameters with the stored access token via signed() and sign(), sends them with the
 * inherited request() and parses the JSON reply. The to* helpers map the reply's data.info array
 * into the app's Status, TimeLine, CatmeMessage, SnsComment and SnsUser beans, and errorCode()
 * decides success. authorize() must run before getAuthUrl() and getExtraParams(), which read the
 * request token it stores.
 */
package com.obvezo.core.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvezo.core.util.StringUtil;

import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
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
import so.putao.community.ui.PostSendCallback;

/**
 * Tencent Weibo (open.t.qq.com, OAuth 1.0a with lowercase-hex HMAC-SHA1): request token, then
 * the authorize page in an AuthDialog, whose redirect AuthDialog.requestAccessToken turns into
 * the access token. API calls are signed with the session's tencentToken "token&secret".
 * Replies are {"ret","errcode","msg","data"}; ret not 0 is an error.
 */
public class TencentWeiboApi extends AuthProvider {

    static final String API = "https://open.t.qq.com/api/";
    static final String REQUEST_TOKEN_URL = "https://open.t.qq.com/cgi-bin/request_token";
    static final String CALLBACK = "http://www.app.example";

    /**
     * Set by authorize() and read by getAuthUrl() and getExtraParams(); null until a request token
     * is obtained.
     */
    String requestToken, requestTokenSecret;

    public TencentWeiboApi() {
        setCredentials("YOUR_TENCENT_APP_KEY", "YOUR_TENCENT_APP_SECRET");
        authUrl = "https://open.t.qq.com/cgi-bin/authorize";
    }

    /**
     * Gets a request token, then shows the authorize page; a refused request token goes to the
     * listener's onError.
     */
    @Override
    public void authorize(Context context) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("oauth_callback", CALLBACK);
        // Signed with no token and an empty token secret, since the first OAuth step has neither.
        // The reply is parsed as a query string, not as JSON.
        String body = request(REQUEST_TOKEN_URL, sign(REQUEST_TOKEN_URL, params, null, "", false), false);
        Map<String, String> values = UrlUtils.parseQuery(body);
        // The token and its secret are read under UrlKeys.ACCESS_TOKEN and UrlKeys.REFRESH_TOKEN,
        // the same keys that getAuthUrl() and getExtraParams() use.
        if (values == null || TextUtils.isEmpty(values.get(UrlKeys.ACCESS_TOKEN))) {
            // Code -1 marks a failure found here; the raw reply goes into the message.
            listener.onError(new CodedException("request_token: " + body, -1));
            return;
        }
        requestToken = values.get(UrlKeys.ACCESS_TOKEN);
        requestTokenSecret = values.get(UrlKeys.REFRESH_TOKEN);
        new AuthDialog(context, this).show();
    }

    @Override
    public String getAuthUrl() {
        // Valid only after authorize() has stored requestToken.
        return authUrl + "?" + UrlKeys.ACCESS_TOKEN + "=" + requestToken;
    }

    /**
     * The callback without its scheme: DialogWebViewClient takes the OAuth 1.0a branch only for
     * a URL that contains it but does not start with it.
     */
    @Override
    public String getRedirectUrl() {
        return CALLBACK.substring(CALLBACK.indexOf("://") + 3);
    }

    /**
     * The request token secret, which signs the access token request.
     */
    @Override
    public Map<String, String> getExtraParams() {
        Map<String, String> extra = new HashMap<String, String>();
        // Stored under the REFRESH_TOKEN key, the same key authorize() read the secret from.
        extra.put(UrlKeys.REFRESH_TOKEN, requestTokenSecret);
        return extra;
    }

    @Override
    public int getPlatformType() {
        return R.string.to_authorize_tencent;
    }

    /**
     * Adds the OAuth parameters (token only when given) and the signature over all of params.
     */
    Map<String, String> sign(String url, Map<String, String> params, String token, String tokenSecret, boolean post) {
        // params is changed in place and returned, so each call needs a fresh map. The signature
        // is computed last, over every parameter added above, and is not itself part of what it
        // signs.
        params.put(UrlKeys.CLIENT_ID, clientId);
        if (!TextUtils.isEmpty(token)) {
            params.put(UrlKeys.ACCESS_TOKEN, token);
        }
        params.put(UrlKeys.RESPONSE_TYPE, UrlKeys.RESPONSE_CODE);
        // Epoch seconds; for example, 12345678 ms becomes 12345.
        params.put(UrlKeys.TIMESTAMP, Long.toString(new Date().getTime() / 1000));
        // A fresh 32-character nonce for each signing, so two calls in the same second still
        // differ.
        params.put(UrlKeys.NONCE, StringUtil.randomAlphanumeric(32));
        params.put(UrlKeys.SIGNATURE_METHOD, UrlKeys.HMAC_SHA1);
        params.put(UrlKeys.SIGNATURE, StringUtil.signRequest(url, clientSecret, tokenSecret, params, post));
        return params;
    }

    /**
     * params signed with the session's access token and secret, plus format=json.
     */
    Map<String, String> signed(String url, Map<String, String> params, boolean post) {
        String token = CommunityHelper.getPreferences().tencentToken;
        // tencentToken holds "token&secret": "abc&xyz" gives token abc and secret xyz. Without '&'
        // the whole value is the token and the secret is empty, and a null value adds no token
        // parameter.
        int split = token == null ? -1 : token.indexOf('&');
        // Added before signing, so format is covered by the signature.
        params.put("format", "json");
        return sign(url, params, split < 0 ? token : token.substring(0, split),
                split < 0 ? "" : token.substring(split + 1), post);
    }

    JsonObject call(String path, Map<String, String> params, boolean post) {
        // The same URL is used to sign and to send; request() and parseObject() come from
        // AuthProvider.
        return parseObject(request(API + path, signed(API + path, params, post), post));
    }

    /**
     * null for a successful reply, else errcode (or ret when errcode is 0).
     */
    static String errorCode(JsonObject result) {
        String ret = getString(result, "ret");
        // A reply without ret, or with ret "0", counts as success. {"ret":"1","errcode":"0"} gives
        // "1", and {"ret":"3","errcode":"102"} gives "102".
        if (ret == null || "0".equals(ret)) {
            return null;
        }
        String errcode = getString(result, "errcode");
        return errcode == null || "0".equals(errcode) ? ret : errcode;
    }

    static JsonObject data(JsonObject result) {
        JsonElement data = result.get("data");
        // A missing or non-object data gives an empty object, so the getString and getArray calls
        // that follow always have an object to read.
        return data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
    }

    static String head(String head) {
        // An empty or null head gives null; otherwise the size suffix is appended, so "h" becomes
        // "h/100".
        return TextUtils.isEmpty(head) ? null : head + "/100";
    }

    /**
     * One tweet of data.info as a Status (sns_id 2; timestamp in epoch seconds, created_at formatted).
     */
    static Status toStatus(JsonObject item) {
        Status status = new Status();
        // This provider always uses sns id 2, as do getMessages, userList and the linkedId lookup
        // in toTimeLine(NativeContact).
        status.sns_id = 2;
        status.idstr = getString(item, "id");
        try {
            // A missing or non-numeric id leaves the numeric id unset, while idstr still carries
            // the text.
            status.id = Long.parseLong(status.idstr);
        } catch (RuntimeException ignore) {
        }
        status.text = getString(item, "text");
        status.source = getString(item, "from");
        status.timestamp = getString(item, "timestamp");
        // Status shows created_at in the helper's date format, as Sina's.
        status.created_at = CommunityHelper.getDateFormat().format(new Date(Long.parseLong(status.timestamp) * 1000));
        status.user = new Status.User();
        status.user.id = getString(item, "name");
        status.user.name = status.user.screen_name = getString(item, "nick");
        status.user.avatar_large = status.user.profile_image_url = head(getString(item, "head"));
        status.user.location = getString(item, "location");
        JsonArray images = getArray(item, "image");
        if (images.size() > 0) {
            // Only the first image is used; its base URL gets the size suffixes 160, 460 and 2000
            // for the thumbnail, middle and original pictures.
            String image = images.get(0).getAsString();
            status.thumbnail_pic = image + "/160";
            status.bmiddle_pic = image + "/460";
            status.original_pic = image + "/2000";
        }
        JsonElement source = item.get("source");
        if (source != null && source.isJsonObject()) {
            // The recursive call maps the forwarded original the same way, including its own
            // source if it has one.
            status.retweeted_status = toStatus(source.getAsJsonObject());
        }
        // count becomes the repost count and mcount the comment count; a missing field gives 0.
        status.reposts_count = item.has("count") ? item.get("count").getAsInt() : 0;
        status.comments_count = item.has("mcount") ? item.get("mcount").getAsInt() : 0;
        return status;
    }

    static TimeLine toTimeLine(JsonObject result) {
        TimeLine timeLine = new TimeLine();
        timeLine.error_code = errorCode(result);
        // msg is kept only for a failed reply, so a successful line has a null error.
        timeLine.error = timeLine.error_code == null ? null : getString(result, "msg");
        timeLine.statuses = new ArrayList<Status>();
        JsonObject data = data(result);
        for (JsonElement element : getArray(data, "info")) {
            timeLine.statuses.add(toStatus(element.getAsJsonObject()));
        }
        return timeLine;
    }

    TimeLine userTimeline(String name, String reqnum) {
        return toTimeLine(call("statuses/user_timeline", params("name", name, "reqnum", reqnum, "pageflag", "0",
                "pagetime", "0", "lastid", "0", "type", "0", "contenttype", "0"), false));
    }

    @Override
    public TimeLine getTimeLinePage(String names, int page, int reqnum, long pageTime, String lastId) {
        // Page 1 asks for the newest items with pageflag 0; any later page uses pageflag 1 to ask
        // for items older than pageTime and lastId.
        return toTimeLine(call("statuses/users_timeline", params("names", names, "pageflag", page > 1 ? "1" : "0",
                "pagetime", "" + pageTime, "reqnum", "" + reqnum, "lastid", lastId, "type", "0", "contenttype", "0"), false));
    }

    @Override
    public TimeLine getTimeLineByUser(String name, boolean cached) {
        return userTimeline(name, "20");
    }

    @Override
    public TimeLine getTimeLineSince(String name, long sinceId) {
        return userTimeline(name, "20");
    }

    /**
     * The newest tweet of the contact's Tencent account, also put into the contact as its latest
     * post; null when the contact has no Tencent account.
     */
    @Override
    public TimeLine toTimeLine(NativeContact contact) {
        // The contact's linked account name for sns 2, looked up with the relation type that
        // RelationTypeToken gives for this provider.
        String name = linkedId(contact, 2, new RelationTypeToken(this).getType());
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // reqnum 1 fetches only the newest tweet, which applyLatest then stores on the contact.
        TimeLine timeLine = userTimeline(name, "1");
        applyLatest(contact, timeLine, 2, name);
        return timeLine;
    }

    /**
     * Mentions of the user; load more with pageflag 1 and the line's lastIdr and lastTimemap.
     */
    public CatmeMessageLine getMessages(int pageflag, String lastId, long pageTime, String reqnum) {
        JsonObject result = call("statuses/mentions_timeline", params("pageflag", "" + pageflag, "pagetime", "" + pageTime,
                "reqnum", reqnum, "lastid", lastId, "type", "0"), false);
        CatmeMessageLine line = new CatmeMessageLine();
        line.error_code = errorCode(result);
        line.error = line.error_code == null ? null : getString(result, "msg");
        line.messages = new ArrayList<CatmeMessage>();
        JsonObject data = data(result);
        for (JsonElement element : getArray(data, "info")) {
            Status status = toStatus(element.getAsJsonObject());
            CatmeMessage message = new CatmeMessage();
            message.sns_id = 2;
            message.status = status;
            message.idstr = status.idstr;
            message.content = status.text;
            message.messageTime = status.getLongTime();
            message.s_id = status.user.id;
            message.snsName = status.user.name;
            message.avatarUrl = status.user.avatar_large;
            // The forwarded tweet's text, or an empty string when there is none.
            message.relativeContent = status.retweeted_status == null || status.retweeted_status.text == null
                    ? "" : status.retweeted_status.text;
            line.messages.add(message);
            // Overwritten for each item, so after the loop lastIdr and lastTimemap hold the last
            // tweet of the page; the caller passes them back as lastId and pageTime for the next
            // page. An empty page leaves both unset.
            line.lastIdr = status.idstr;
            line.lastTimemap = Long.parseLong(status.timestamp);
        }
        return line;
    }

    /**
     * op "0" reads the unread count of type ("6" = mentions), op "1" clears it; -1 on failure.
     */
    public int getMentionCount(String op, String type) {
        JsonObject result = call("info/update", params("op", op, "type", type), false);
        String mentions = getString(data(result), "mentions");
        // Both a failed reply and a missing mentions field give -1; data {"mentions":"3"} gives 3.
        return errorCode(result) != null || mentions == null ? -1 : Integer.parseInt(mentions);
    }

    /**
     * Posts text with the picture (multipart field "pic"), then tells callback.
     */
    public void postWithImageStream(Context context, String text, ByteArrayInputStream image, PostSendCallback callback) {
        String url = API + "t/add_pic";
        String body = null;
        try {
            // Signed as a POST, but only the text fields are in the signed map; the picture
            // travels separately as the multipart part.
            body = MultipartUploader.postMultipart(url, signed(url, params("content", text, "clientip", "127.0.0.1"), true), image);
        } catch (IOException e) {
        }
        if (callback != null) {
            if (errorCode(parseObject(body)) == null) {
                callback.onSuccess();
            } else {
                callback.onFailure();
            }
        }
    }

    @Override
    public void sendAudio(String text, PostSendCallback callback) {
        // callback is used without a null check, so it is required here, unlike in
        // postWithImageStream.
        JsonObject result = call("t/add", params("content", text, "clientip", "127.0.0.1"), true);
        if (errorCode(result) == null) {
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }

    @Override
    public void uploadImage(String text, String fName, byte[] data, PostSendCallback callback) {
        // Wraps the bytes and posts them the same way as postWithImageStream, with no context.
        postWithImageStream(null, text, new ByteArrayInputStream(data), callback);
    }

    @Override
    public void uploadFile(String text, String fileName, FileInputStream inputStream) {
        try {
            // The whole file is read into memory first, because postWithImageStream takes a
            // ByteArrayInputStream.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            inputStream.close();
            // No callback is passed, so the outcome is not reported.
            postWithImageStream(null, text, new ByteArrayInputStream(out.toByteArray()), null);
        } catch (IOException e) {
        }
    }

    /**
     * The reply as {"error_code","error"}, the form CommentResultCallback and
     * ForwardResultCallback read.
     */
    static String toResult(JsonObject result) {
        String code = errorCode(result);
        JsonObject reply = new JsonObject();
        // A successful reply gives error_code 0; an errcode of "102" gives 102.
        reply.addProperty("error_code", code == null ? 0 : Integer.parseInt(code));
        reply.addProperty("error", getString(result, "msg"));
        return reply.toString();
    }

    @Override
    public String commentStatus(String statusId, String text, boolean alsoOnOriginal) {
        return toResult(call("t/comment", params("content", text, "reid", statusId, "clientip", "127.0.0.1"), true));
    }

    @Override
    public String forward(String statusId, String text, boolean alsoComment) {
        String result = toResult(call("t/re_add", params("content", text, "reid", statusId, "clientip", "127.0.0.1"), true));
        if (alsoComment) {
            // The comment is posted after the forward and its result is discarded, so the returned
            // text reflects only the forward.
            commentStatus(statusId, text, false);
        }
        return result;
    }

    @Override
    public void reply(String content, long statusId, String cid) {
        // reid is cid when one is given, else the status id: an empty cid with status 42 replies
        // to "42".
        call("t/reply", params("content", content, "reid", TextUtils.isEmpty(cid) ? "" + statusId : cid,
                "clientip", "127.0.0.1"), true);
    }

    @Override
    public void follow(String name) {
        List<BasicNameValuePair> form = new ArrayList<BasicNameValuePair>();
        // Signed with UrlKeys.FRIEND_ADD_PATH as the URL and turned into form pairs.
        // PostFriendTask sends them on the background runner, so follow() returns before the
        // request completes.
        for (Map.Entry<String, String> entry : signed(UrlKeys.FRIEND_ADD_PATH, params("name", name), true).entrySet()) {
            form.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        CommunityHelper.runInBackground(new PostFriendTask(this, form));
    }

    @Override
    public void deleteStatus(String statusId) {
        call("t/del", params("id", statusId), true);
    }

    @Override
    public void cancelRequest(String reqId) {
    }

    /**
     * The comments of the tweet (flag 1: without forwards) in one page (callers pass no page);
     * nothing is cached, so refresh changes nothing.
     */
    @Override
    public SnsCommentLine getCommentLine(String rootId, boolean refresh) {
        // refresh reads the newest 20, otherwise the 20 older than the last one read
        String[] last = refresh ? null : commentCursors.get(rootId);
        // Later pages use pageflag 1 with the stored cursor; a cursor of {"1700","55"} sends
        // pagetime 1700 and twitterid 55.
        JsonObject result = call("t/re_list", params("flag", "1", "rootid", rootId, "pageflag", last == null ? "0" : "1",
                "pagetime", last == null ? "0" : last[0], "reqnum", "20", "twitterid", last == null ? "0" : last[1]), false);
        SnsCommentLine line = new SnsCommentLine();
        line.error_code = errorCode(result);
        line.error = line.error_code == null ? null : getString(result, "msg");
        line.comments = new ArrayList<SnsComment>();
        JsonObject data = data(result);
        for (JsonElement element : getArray(data, "info")) {
            JsonObject item = element.getAsJsonObject();
            SnsComment comment = new SnsComment();
            comment.idstr = getString(item, "id");
            comment.text = getString(item, "text");
            comment.created_at = CommunityHelper.getDateFormat().format(
                    new Date(Long.parseLong(getString(item, "timestamp")) * 1000));
            comment.user = new SnsComment.User();
            comment.user.name = getString(item, "nick");
            comment.user.avatar_large = head(getString(item, "head"));
            line.comments.add(comment);
            // Overwritten for each comment, so after the loop the cursor holds the last comment of
            // this page; an empty page leaves the previous cursor in place.
            commentCursors.put(rootId, new String[] {getString(item, "timestamp"), comment.idstr});
        }
        // Uses totalnum when the reply gives it, else the number of comments in this page.
        line.total_number = data.has("totalnum") ? data.get("totalnum").getAsLong() : line.comments.size();
        // hasnext "0" means more pages exist, so it maps to hasmore true.
        line.hasmore = "0".equals(getString(data, "hasnext"));
        return line;
    }

    /** Time and id of the oldest comment read, by root id. */
    private final Map<String, String[]> commentCursors = new HashMap<String, String[]>();

    @Override
    public SnsCommentLine getCommentLineById(String statusId) {
        // Always the newest page, because refresh is true.
        return getCommentLine(statusId, true);
    }

    @Override
    public void loadStatusCached(String statusId, ResultCallback2 callback, boolean forceRefresh) {
        // LoadCommentTask runs on CommunityHelper's background runner with the status id,
        // forceRefresh and the callback.
        CommunityHelper.runInBackground(new LoadCommentTask(this, statusId, forceRefresh, callback));
    }

    /**
     * Users from friends/idollist or friends/mutual_list, every page from the start.
     */
    List<SnsUser> userList(String path) {
        List<SnsUser> users = new ArrayList<SnsUser>();
        boolean more = true;
        while (more) {
            // startindex is the number of users collected so far, so the pages of 30 start at 0,
            // 30, 60 and so on.
            JsonObject data = data(call(path, params("reqnum", "30", "startindex", "" + users.size()), false));
            JsonArray info = getArray(data, "info");
            for (JsonElement element : info) {
                JsonObject item = element.getAsJsonObject();
                SnsUser user = new SnsUser();
                user.s_id = getString(item, "name");
                user.setName(getString(item, "nick"));
                user.profile_image_url = head(getString(item, "head"));
                user.address = getString(item, "location");
                user.sns_id = 2;
                users.add(user);
            }
            // Stops on an empty page or when hasnext is not "0". A failed call gives empty data
            // and so also ends the loop, and the empty-page check stops a reply that keeps
            // claiming more pages while returning none.
            more = info.size() > 0 && "0".equals(getString(data, "hasnext"));
        }
        return users;
    }

    /**
     * Every account the user follows; the int is the caller's sns type.
     */
    @Override
    public List<SnsUser> getFriends(Context context, int snsType) {
        return userList("friends/idollist");
    }

    /**
     * The user's mutual followers; the int is the caller's sns type.
     */
    @Override
    public List<SnsUser> getUsers(Context context, int snsType) {
        return userList("friends/mutual_list");
    }

    @Override
    public void loadFriendsAsync(Context context, int snsType, ResultCallback2 callback) {
        // Hands the work to LoadFriendsTask on CommunityHelper's background runner, so this call
        // returns at once.
        CommunityHelper.runInBackground(new LoadFriendsTask(this, context, snsType, callback));
    }

    @Override
    public void fetchUsersAsync(Context context, int snsType, ResultCallback2 callback) {
        // Same as loadFriendsAsync, but through LoadUsersTask.
        CommunityHelper.runInBackground(new LoadUsersTask(this, context, snsType, callback));
    }
}
