/*
 * signed builds the sorted, md5-signed parameter set, and call posts it and turns a failed or
 * error reply into an ErrorMsg. The public methods map the JSON onto the datamodel classes, or
 * onto Status objects stamped with sns_id 3. Authorization state lives in static fields shared by
 * every instance: code is set from outside, and getAccessToken exchanges it once and keeps id and
 * access_token. The REST calls themselves sign with the session's renrenToken, not with
 * access_token.
 */
package com.obvezo.core.sns.renren;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.obvezo.core.net.AccessToken;
import com.obvezo.core.net.AuthProvider;
import com.obvezo.core.net.MultipartUploader;
import com.obvezo.core.sns.business.ErrorMsg;
import com.obvezo.core.sns.business.ErrorMsgHolder;
import com.obvezo.core.sns.datamodel.RenrenBlog;
import com.obvezo.core.sns.datamodel.RenrenBlogComment;
import com.obvezo.core.sns.datamodel.RenrenComment;
import com.obvezo.core.sns.datamodel.RenrenFeed;
import com.obvezo.core.sns.datamodel.RenrenPhoto;
import com.obvezo.core.sns.datamodel.RenrenShareComments;
import com.obvezo.core.sns.datamodel.RenrenUser;
import com.obvezo.core.sns.datamodel.RenrenUserInfo;
import com.obvezo.core.util.Md5Util;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import so.putao.community.CommunityHelper;
import so.putao.community.businessbean.Status;
import so.putao.community.ui.PostSendCallback;

/**
 * Renren: the OAuth 2.0 code from RenrenLoginActivity is exchanged for a token at
 * graph.renren.com, then the REST API (api.renren.com/restserver.do, signed with the app secret)
 * runs with the session's renrenToken. Errors go into ErrorMsgHolder.eMsg; lists come back
 * empty then, never null. In the methods taking an item id and an owner, the item id comes first,
 * as every caller passes them.
 */
public class Renren {

    /** The code RenrenLoginActivity took from the redirect. */
    public static String code;
    /** The account id and token of the last exchanged code. */
    public static long id;
    public static String access_token;
    /**
     * The code that last produced a token; a code equal to it is not sent again.
     */
    static String exchangedCode;

    static final String CLIENT_ID = "YOUR_RENREN_CLIENT_ID";
    static final String SECRET = "YOUR_RENREN_CLIENT_SECRET";
    static final String REDIRECT = "http://graph.renren.com/oauth/login_success.html";
    static final String TOKEN_URL = "https://graph.renren.com/oauth/token";
    static final String API = "http://api.renren.com/restserver.do";
    /**
     * Sent unchanged as type on every feed.get request.
     */
    static final String FEED_TYPES = "10,20,21,30,32,50,51";

    /**
     * One Gson instance serves all parsing here, the static helpers included.
     */
    static final Gson GSON = new Gson();

    /**
     * Exchanges code once, setting id and access_token; a failed exchange clears them. Never null:
     * callers check accessToken.
     */
    public AccessToken getAccessToken() {
        // Only a new code is exchanged: e.g. code abc after exchangedCode abc returns the kept
        // token without a request. A failed exchange clears the token but leaves exchangedCode
        // unchanged, so the same code is tried again on the next call.
        if (code != null && !code.equals(exchangedCode)) {
            JsonObject result = object(AuthProvider.request(TOKEN_URL, AuthProvider.params("grant_type", "authorization_code",
                    "client_id", CLIENT_ID, "client_secret", SECRET, "redirect_uri", REDIRECT, "code", code), true));
            JsonElement user = result == null ? null : result.get("user");
            // Success needs both a user object and access_token; user.id must then be present,
            // because it is read without a check.
            if (user != null && user.isJsonObject() && result.has("access_token")) {
                access_token = result.get("access_token").getAsString();
                id = user.getAsJsonObject().get("id").getAsLong();
                exchangedCode = code;
            } else {
                access_token = null;
                id = 0;
            }
        }
        // A cleared id becomes the text 0, and a cleared token stays null inside the AccessToken.
        return new AccessToken(access_token, "" + id);
    }

    static JsonObject object(String body) {
        try {
            // A parse failure or a reply that is not an object, such as an array, gives null.
            JsonElement element = JsonParser.parseString(body);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * method with the common and the given parameters, and sig = md5 of the sorted "k=v" pairs
     * joined, then the app secret.
     */
    static Map<String, String> signed(String method, String... pairs) {
        // The TreeMap orders keys alphabetically, which is the order the sig base is built in.
        Map<String, String> params = new TreeMap<String, String>(AuthProvider.params(pairs));
        params.put("method", method);
        params.put("v", "1.0");
        params.put("access_token", "" + CommunityHelper.getPreferences().renrenToken);
        params.put("format", "JSON");
        // call_id is the current time in milliseconds, so two signatures for the same method and
        // pairs differ.
        params.put("call_id", "" + System.currentTimeMillis());
        StringBuilder base = new StringBuilder();
        // Values go into the base unencoded, with no separator between pairs. E.g. status.set with
        // status=hi gives access_token=…call_id=…format=JSONmethod=status.setstatus=hiv=1.0,
        // followed by SECRET.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            base.append(entry.getKey()).append('=').append(entry.getValue());
        }
        // sig is added after the base is built, so it never becomes part of its own input.
        params.put("sig", Md5Util.md5Hex(base.append(SECRET).toString()));
        return params;
    }

    /**
     * The reply of one REST call, or null after putting the error into e.
     */
    static JsonElement call(ErrorMsgHolder e, String method, String... pairs) {
        // Every call is a POST to the single REST endpoint; the method parameter picks the
        // operation.
        String body = AuthProvider.request(API, signed(method, pairs), true);
        JsonElement result = null;
        try {
            result = JsonParser.parseString(body);
        } catch (RuntimeException ignore) {
        }
        ErrorMsg error = null;
        // An unparsable or empty body becomes error_code -1 with a fixed message. A JSON object
        // carrying error_code is read as the service's ErrorMsg.
        if (result == null || result.isJsonNull()) {
            error = new ErrorMsg();
            error.error_code = -1;
            error.error_msg = "网络异常";
        } else if (result.isJsonObject() && result.getAsJsonObject().has("error_code")) {
            error = GSON.fromJson(result, ErrorMsg.class);
        }
        // eMsg is written only on failure and never cleared, so a holder reused across calls keeps
        // an older error. With a null holder the error is dropped and only the null result
        // remains.
        if (error != null) {
            if (e != null) {
                e.eMsg = error;
            }
            return null;
        }
        return result;
    }

    static <T> List<T> list(JsonElement result, Type type) {
        // A null or non-array reply, or a Gson result of null, becomes an empty list, so list
        // never returns null.
        List<T> list = result != null && result.isJsonArray() ? GSON.<List<T>>fromJson(result, type) : null;
        return list == null ? new ArrayList<T>() : list;
    }

    /**
     * News feed of uid, or of the user when uid is null.
     */
    public List<Status> getFeed(String uid, String page, String count, ErrorMsgHolder e) {
        // Any error leaves feeds empty, so statuses is empty too and the error is only in e.
        List<RenrenFeed> feeds = list(call(e, "feed.get", "uid", uid, "type", FEED_TYPES, "page", page, "count", count),
                new TypeToken<List<RenrenFeed>>() {
                }.getType());
        List<Status> statuses = new ArrayList<Status>();
        for (RenrenFeed feed : feeds) {
            Status status = new Status();
            status.sns_id = 3;
            status.id = feed.getPost_id();
            status.idstr = "" + feed.getPost_id();
            status.created_at = feed.getUpdate_time();
            status.feed_type = feed.getFeed_type();
            status.name = feed.getName();
            status.title = feed.getTitle();
            status.prefix = feed.getPrefix();
            status.headurl = feed.headurl;
            status.source_id = feed.getSource_id();
            // message takes precedence over description when both are present.
            status.text = feed.getMessage() != null ? feed.getMessage() : feed.getDescription();
            status.attachment = feed.getAttachment();
            status.comments = feed.getComments();
            status.user = new Status.User();
            status.user.id = "" + feed.getActor_id();
            status.user.name = feed.getName();
            // All three avatar fields of the user get the same headurl.
            status.user.headurl = status.user.avatar_large = status.user.profile_image_url = feed.headurl;
            statuses.add(status);
        }
        return statuses;
    }

    public List<RenrenUserInfo> getUserInfos(String uids, ErrorMsgHolder e) {
        // Only uid, name and headurl are requested, so the count fields stay 0.
        return list(call(e, "users.getInfo", "uids", uids, "fields", "uid,name,headurl"),
                new TypeToken<List<RenrenUserInfo>>() {
                }.getType());
    }

    /**
     * Name, avatar and counts of uid; null on error.
     */
    public RenrenUserInfo getUserInfo(String uid, ErrorMsgHolder e) {
        JsonElement result = call(e, "users.getProfileInfo", "uid", uid,
                "fields", "uid,name,headurl,friends_count,status_count,blogs_count");
        return result == null ? null : GSON.fromJson(result, RenrenUserInfo.class);
    }

    public List<RenrenUser> getFriends(ErrorMsgHolder e) {
        // A single request for page 1 with count 500; no further pages are read.
        return list(call(e, "friends.getFriends", "page", "1", "count", "500"), new TypeToken<List<RenrenUser>>() {
        }.getType());
    }

    public boolean areFriends(String uid1, String uid2, ErrorMsgHolder e) {
        JsonElement result = call(e, "friends.areFriends", "uids1", uid1, "uids2", uid2);
        // Only the first result entry is checked, and its are_friends must equal 1. An error or an
        // empty array gives false.
        return result != null && result.isJsonArray() && result.getAsJsonArray().size() > 0
                && result.getAsJsonArray().get(0).getAsJsonObject().get("are_friends").getAsInt() == 1;
    }

    public void addStatus(String status, ErrorMsgHolder e) {
        call(e, "status.set", "status", status);
    }

    public void addStatus(String status, PostSendCallback callback) {
        // The error is discarded through a null holder; callback must not be null.
        if (call(null, "status.set", "status", status) != null) {
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }

    /**
     * A status; null on error.
     */
    public Object getStatus(String statusId, String ownerId, ErrorMsgHolder e) {
        JsonElement result = call(e, "status.get", "owner_id", ownerId, "status_id", statusId);
        if (result == null || !result.isJsonObject()) {
            return null;
        }
        JsonObject item = result.getAsJsonObject();
        Status status = new Status();
        status.sns_id = 3;
        // Every status read here gets feed_type 10, the first entry of FEED_TYPES.
        status.feed_type = 10;
        // status_id must be in the reply, since it is read without a check; message, time and
        // comment_count are optional.
        status.idstr = item.get("status_id").getAsString();
        status.id = item.get("status_id").getAsLong();
        status.text = item.has("message") ? item.get("message").getAsString() : null;
        status.created_at = item.has("time") ? item.get("time").getAsString() : null;
        status.comments_count = item.has("comment_count") ? item.get("comment_count").getAsInt() : 0;
        return status;
    }

    public List<RenrenComment> getStatusComments(String statusId, String ownerId, String page, String count, ErrorMsgHolder e) {
        return comments(call(e, "status.getComment", "owner_id", ownerId, "status_id", statusId, "page", page, "count", count));
    }

    /**
     * RenrenComment items, the avatar from headurl or tinyurl.
     */
    static List<RenrenComment> comments(JsonElement result) {
        List<RenrenComment> comments = new ArrayList<RenrenComment>();
        if (result != null && result.isJsonArray()) {
            for (JsonElement element : result.getAsJsonArray()) {
                RenrenComment comment = GSON.fromJson(element, RenrenComment.class);
                // A missing headurl falls back to tinyurl; e.g. an item with only tinyurl set gets
                // that URL as its headurl.
                if (comment.headurl == null && element.getAsJsonObject().has("tinyurl")) {
                    comment.headurl = element.getAsJsonObject().get("tinyurl").getAsString();
                }
                comments.add(comment);
            }
        }
        return comments;
    }

    public boolean addStatusComment(String statusId, String ownerId, String text, String content, ErrorMsgHolder e) {
        // text is the string sent as content; true means the reply carried no error.
        return call(e, "status.addComment", "owner_id", ownerId, "status_id", statusId, "content", text) != null;
    }

    public boolean statusFrward(String text, String statusId, String ownerId, ErrorMsgHolder e) {
        // ownerId and statusId go out as forward_owner and forward_id; true means the reply
        // carried no error.
        return call(e, "status.forward", "forward_owner", ownerId, "forward_id", statusId, "status", text) != null;
    }

    /**
     * A RenrenBlog; null on error.
     */
    public Object getBlog(String blogId, String uid, ErrorMsgHolder e) {
        JsonElement result = call(e, "blog.get", "uid", uid, "id", blogId);
        if (result == null || !result.isJsonObject()) {
            return null;
        }
        RenrenBlog blog = GSON.fromJson(result, RenrenBlog.class);
        // comment_count is copied through setComments_count after Gson has filled in the rest.
        JsonElement count = result.getAsJsonObject().get("comment_count");
        if (count != null) {
            blog.setComments_count(count.getAsLong());
        }
        return blog;
    }

    public List<RenrenBlogComment> getBlogComments(String blogId, String uid, String page, String count, ErrorMsgHolder e) {
        // Uses the same uid and id pair as getBlog; page and count are passed through as given.
        return list(call(e, "blog.getComments", "uid", uid, "id", blogId, "page", page, "count", count),
                new TypeToken<List<RenrenBlogComment>>() {
                }.getType());
    }

    public boolean addBlogComment(String blogId, String uid, String text, String content, ErrorMsgHolder e) {
        return call(e, "blog.addComment", "uid", uid, "id", blogId, "content", text) != null;
    }

    /**
     * The comments of a share; null on error.
     */
    public RenrenShareComments getShareComments(String shareId, String uid, String page, String count, ErrorMsgHolder e) {
        JsonElement result = call(e, "share.getComments", "user_id", uid, "share_id", shareId, "page", page, "count", count);
        // A reply that is not an object also gives null, and then nothing is written to e.
        return result == null || !result.isJsonObject() ? null : GSON.fromJson(result, RenrenShareComments.class);
    }

    public boolean addShareComment(String shareId, String uid, String text, String content, ErrorMsgHolder e) {
        return call(e, "share.addComment", "user_id", uid, "share_id", shareId, "content", text) != null;
    }

    /**
     * Shares item ugcId of userId, of the given type name, with a comment; url for links.
     */
    public void addShare(String type, String ugcId, String userId, String url, String comment, ErrorMsgHolder e) {
        // The reply is discarded; a failure appears only in e.
        call(e, "share.share", "type", type, "ugc_id", ugcId, "user_id", userId, "url", url, "comment", comment);
    }

    /**
     * A List of RenrenPhoto of uid, by photo ids or by album; null on error.
     */
    public Object getPhotos(String pids, String uid, String aid, String page, String count, ErrorMsgHolder e) {
        JsonElement result = call(e, "photos.get", "uid", uid, "aid", aid, "pids", pids, "page", page, "count", count);
        // null marks an error. An empty list means the request succeeded but returned no photos or
        // a reply that was not an array.
        return result == null ? null : list(result, new TypeToken<List<RenrenPhoto>>() {
        }.getType());
    }

    public List<RenrenComment> getPhotoComments(String aid, String pid, String uid, String page, String count, ErrorMsgHolder e) {
        // A blank pid or aid is turned into null by empty before it is sent.
        return comments(call(e, "photos.getComments", "uid", uid, "pid", empty(pid), "aid", empty(aid), "page", page, "count", count));
    }

    public boolean addPhotoComment(String aid, String pid, String uid, String text, String content, ErrorMsgHolder e) {
        return call(e, "photos.addComment", "uid", uid, "pid", empty(pid), "aid", empty(aid), "content", text) != null;
    }

    static String empty(String value) {
        // TextUtils.isEmpty covers both null and the empty string, so either becomes null.
        return TextUtils.isEmpty(value) ? null : value;
    }

    /**
     * Uploads a photo (multipart field "upload") with text as its caption.
     */
    public void uploadPic(byte[] data, String caption, PostSendCallback callback) throws IOException {
        // Signed like any other call, but sent as multipart with the photo bytes under the field
        // upload. An IOException propagates, and then neither callback method runs.
        String body = MultipartUploader.postMultipartBytes(API, signed("photos.upload", "caption", caption),
                "photo.jpg", "upload", data);
        JsonObject result = object(body);
        // An unparsable reply counts as failure, the same as one carrying error_code.
        if (result != null && !result.has("error_code")) {
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }

    public void publishFeed(String name, String description, String url, String image) {
        // With no holder any error is dropped, and the reply is ignored.
        call(null, "feed.publishFeed", "name", name, "description", description, "url", url, "image", image);
    }
}
