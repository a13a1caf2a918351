// Stand-in for Renren: graph.renren.com OAuth 2.0 code flow and the api.renren.com/restserver.do v1 methods the app calls, sig checked.
package standin;

import standin.Http.Req;
import standin.Http.Resp;
import standin.Sns.Account;
import standin.Sns.Grant;
import standin.Sns.Post;
import standin.Sns.Token;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static standin.Http.enc;
import static standin.Http.obj;

class Renren {
    static final String SUCCESS_PAGE = "http://graph.renren.com/oauth/login_success.html";
    /** Feed types: status, blog, share of a blog, photo upload, share of a photo, link share (also publishFeed). */
    static final int STATUS = 10, BLOG = 20, SHARE_BLOG = 21, PHOTO = 30, SHARE_PHOTO = 32, SHARE_LINK = 51;
    final Sns s = new Sns("renren", 200000000L, 5000000000L, null, null, null, null, false);

    Renren() {
        Seeds.renrenClients(s.clients);
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    /** graph.renren.com */
    Resp graph(Req r) {
        switch (r.path) {
            case "/oauth/authorize":
                return authorize(r);
            case "/oauth/token":
                return token(r);
            case "/oauth/login_success.html":
                return Resp.text(200, "text/html; charset=utf-8", "<html><body>success</body></html>");
            default:
                return Resp.notFound(r.host + r.path);
        }
    }

    /** Authorize page; with stub_user (user id or name) it redirects to redirect_uri?code=C the way the browser would. */
    private Resp authorize(Req r) {
        String client = r.p("client_id", "");
        if (!s.clients.containsKey(client)) {
            return Resp.text(400, "text/html; charset=utf-8", "<html><body>unknown client_id " + client + "</body></html>");
        }
        String redirect = r.p("redirect_uri", SUCCESS_PAGE);
        String who = r.p("stub_user");
        if (who == null) {
            StringBuilder html = new StringBuilder("<html><body><h3>人人网登录 (stand-in)</h3>");
            for (Account a : s.users.values()) {
                html.append("<p><a href=\"/oauth/authorize?client_id=").append(enc(client)).append("&response_type=code&redirect_uri=")
                        .append(enc(redirect)).append("&stub_user=").append(a.id).append("\">").append(a.name).append("</a></p>");
            }
            return Resp.text(200, "text/html; charset=utf-8", html.append("</body></html>").toString());
        }
        Account a = s.user(who) != null ? s.user(who) : s.byName(who);
        if (a == null) {
            return Resp.redirect(redirect + "?error=access_denied");
        }
        Grant g = new Grant();
        g.token = Sns.random(24);
        g.client = client;
        g.callback = redirect;
        g.uid = a.id;
        s.grants.put(g.token, g);
        // The request's state parameter is never read, so neither this redirect nor the
        // access_denied one above sends it back. OAuth 2.0 requires the server to return state
        // unchanged whenever the client sent it.
        return Resp.redirect(redirect + (redirect.contains("?") ? "&" : "?") + "code=" + g.token);
    }

    /** Code for token. Asking again with the same code returns the same token (the app asks more than once per login). */
    private Resp token(Req r) {
        Grant g = s.grants.get(r.p("code", ""));
        String client = r.p("client_id", "");
        // Every error here comes back with HTTP status 200, because Resp.json never sets another
        // status. OAuth 2.0 answers token errors with 400, or 401 when client authentication
        // fails. Only the authorization_code grant is accepted, so a refresh_token grant also gets
        // invalid_grant, although OAuth 2.0 defines that grant.
        if (!"authorization_code".equals(r.p("grant_type")) || g == null) {
            return Resp.json(obj("error", "invalid_grant", "error_description", "unknown or missing code"));
        }
        // The redirect_uri sent here is never compared with g.callback, which was stored at
        // authorize time. OAuth 2.0 requires the two to match when the authorization request
        // included one.
        if (!client.equals(g.client) || !r.p("client_secret", "").equals(s.clients.get(client))) {
            return Resp.json(obj("error", "invalid_client", "error_description", "bad client_id or client_secret"));
        }
        // The token is kept on the grant, and the grant is never removed from s.grants, so a code
        // can be used any number of times. OAuth 2.0 requires the server to deny a second use of a
        // code.
        if (g.secret == null) {
            g.secret = s.issueToken(g.uid, client, false).token;
        }
        Account a = s.user(g.uid);
        // The refresh_token is a new random value on every call and is stored nowhere, so it can
        // never be exchanged later.
        return Resp.json(obj("access_token", g.secret, "expires_in", 2592000, "refresh_token", Sns.random(24),
                "scope", r.p("scope", "read_user_feed status_update publish_comment photo_upload publish_share publish_feed"),
                "user", obj("id", Long.parseLong(a.id), "name", a.name, "avatar", List.of(
                        obj("type", "avatar", "url", s.avatar(a.id) + "/100"),
                        obj("type", "tiny", "url", s.avatar(a.id) + "/50"),
                        obj("type", "main", "url", s.avatar(a.id) + "/200"),
                        obj("type", "large", "url", s.avatar(a.id) + "/400")))));
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** api.renren.com/restserver.do */
    Resp rest(Req r) {
        if (!r.path.equals("/restserver.do") && !r.path.equals("/restserver.do/")) {
            return Resp.notFound(r.host + r.path);
        }
        Token t = s.tokens.get(r.p("access_token", r.p("session_key", "")));
        if (t == null) {
            return error(r, 450, "Session key invalid or no longer valid");
        }
        StringBuilder base = new StringBuilder();
        new TreeMap<>(r.params).forEach((k, v) -> {
            if (!k.equals("sig")) {
                base.append(k).append('=').append(v);
            }
        });
        if (!md5(base + s.clients.getOrDefault(t.client, "")).equalsIgnoreCase(r.p("sig", ""))) {
            return error(r, 104, "Incorrect signature");
        }
        String me = t.uid;
        int page = r.pi("page", 1), count = r.pi("count", 30);
        String method = r.p("method", "");
        switch (method) {
            case "feed.get": {
                String uid = r.p("uid");
                List<String> types = new ArrayList<>();
                for (String x : r.p("type", "").split(",")) {
                    if (!x.trim().isEmpty()) {
                        types.add(x.trim());
                    }
                }
                List<Post> all = s.find(p -> p.kind != Sns.COMMENT && (types.isEmpty() || types.contains("" + p.feedType))
                        && (uid != null ? p.uid.equals(uid) : p.uid.equals(me) || s.follows(me, p.uid)));
                List<Object> list = new ArrayList<>();
                for (Post p : Sns.page(all, page, count)) {
                    list.add(feed(p));
                }
                return Resp.json(list);
            }
            case "users.getInfo": {
                List<Object> list = new ArrayList<>();
                for (String uid : r.p("uids", me).split(",")) {
                    Account a = s.user(uid.trim());
                    if (a != null) {
                        list.add(info(a));
                    }
                }
                return Resp.json(list);
            }
            case "users.getProfileInfo": {
                Account a = s.user(r.p("uid", me));
                if (a == null) {
                    return error(r, 10000, "user does not exist");
                }
                Map<String, Object> m = info(a);
                m.put("blogs_count", s.find(p -> p.uid.equals(a.id) && p.feedType == BLOG).size());
                m.put("friends_count", s.following(a.id).size());
                m.put("status_count", s.find(p -> p.uid.equals(a.id) && p.feedType == STATUS).size());
                m.put("albums_count", 1);
                return Resp.json(m);
            }
            case "friends.getFriends": {
                List<Object> list = new ArrayList<>();
                for (String id : Sns.page(new ArrayList<>(s.following(me)), page, r.p("count") == null ? 500 : count)) {
                    Account a = s.user(id);
                    list.add(obj("id", Long.parseLong(a.id), "name", a.name, "headurl", s.avatar(a.id) + "/100",
                            "tinyurl", s.avatar(a.id) + "/50", "sex", "m".equals(a.gender) ? 1 : 0));
                }
                return Resp.json(list);
            }
            case "friends.areFriends": {
                String[] a = r.p("uids1", "").split(","), b = r.p("uids2", "").split(",");
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < Math.min(a.length, b.length); i++) {
                    list.add(obj("uid1", a[i].trim(), "uid2", b[i].trim(), "are_friends", s.follows(a[i].trim(), b[i].trim()) ? 1 : 0));
                }
                return Resp.json(list);
            }
            case "status.set": {
                String text = r.p("status", "");
                if (text.isEmpty()) {
                    return error(r, 100, "status is empty");
                }
                create(me, STATUS, text, 0);
                return Resp.json(obj("result", 1));
            }
            case "status.forward": {
                Post src = owned(r.p("forward_owner"), r.pl("forward_id", 0), STATUS);
                if (src == null) {
                    return error(r, 20000, "status does not exist");
                }
                Post p = create(me, STATUS, r.p("status", "转自" + s.user(src.uid).name), src.root != 0 ? src.root : src.id);
                return Resp.json(obj("id", p.id));
            }
            case "status.get": {
                Post p = owned(r.p("owner_id", me), r.pl("status_id", 0), STATUS);
                return p == null ? error(r, 20000, "status does not exist") : Resp.json(status(p));
            }
            case "status.getComment":
            case "blog.getComments":
            case "share.getComments":
            case "photos.getComments": {
                Post p = target(r, method);
                if (p == null) {
                    return error(r, 20000, "object does not exist");
                }
                List<Object> list = new ArrayList<>();
                List<Post> all = s.find(c -> c.kind == Sns.COMMENT && c.root == p.id);
                for (Post c : Sns.page(all, page, r.p("count") == null ? 10 : count)) {
                    list.add(method.startsWith("status") || method.startsWith("photos") ? comment(c) : blogComment(c));
                }
                return Resp.json(method.startsWith("share") ? obj("comments", list) : list);
            }
            case "status.addComment":
            case "blog.addComment":
            case "share.addComment":
            case "photos.addComment": {
                Post p = target(r, method);
                String content = r.p("content", "");
                if (p == null || content.isEmpty()) {
                    return error(r, p == null ? 20000 : 100, p == null ? "object does not exist" : "content is empty");
                }
                s.add(me, Sns.COMMENT, content, p.id, 0);
                return Resp.json(obj("result", 1));
            }
            case "blog.get": {
                Post p = owned(r.p("uid", me), r.pl("id", 0), BLOG);
                if (p == null) {
                    return error(r, 20000, "blog does not exist");
                }
                Account a = s.user(p.uid);
                return Resp.json(obj("id", p.id, "uid", Long.parseLong(a.id), "name", a.name, "headurl", s.avatar(a.id) + "/100",
                        "time", time(p.time), "title", p.title, "content", p.text, "view_count", "0",
                        "comment_count", s.countOf(p.id, Sns.COMMENT), "comments_count", s.countOf(p.id, Sns.COMMENT), "share_count", shares(p.id)));
            }
            case "share.share": {
                int type = r.pi("type", 6);
                Post shared = type == 6 ? null : s.posts.get(r.pl("ugc_id", 0));
                if (type != 6 && shared == null) {
                    return error(r, 20000, "shared object does not exist");
                }
                int feedType = type == 1 ? SHARE_BLOG : type == 2 ? SHARE_PHOTO : SHARE_LINK;
                Post p = create(me, feedType, r.p("comment", ""), shared == null ? 0 : shared.id);
                if (shared == null) {
                    p.url = r.p("url", "");
                    p.title = p.url;
                }
                return Resp.json(obj("id", p.id, "type", type, "user_id", Long.parseLong(me), "url", p.url));
            }
            case "photos.get": {
                String uid = r.p("uid", me);
                List<String> pids = r.p("pids") == null ? null : Arrays.asList(r.p("pids").split(","));
                List<Post> all = s.find(p -> p.feedType == PHOTO && p.uid.equals(uid)
                        && (pids == null || pids.contains("" + p.id)));
                List<Object> list = new ArrayList<>();
                for (Post p : Sns.page(all, page, r.p("count") == null ? 10 : count)) {
                    list.add(photo(p));
                }
                return Resp.json(list);
            }
            case "photos.upload": {
                byte[] pic = r.files.get("upload");
                if (pic == null || pic.length == 0) {
                    return error(r, 100, "upload is empty");
                }
                Post p = create(me, PHOTO, r.p("caption", ""), 0);
                p.pic = s.storePicture(p.id, pic);
                return Resp.json(obj("pid", p.id, "aid", album(me), "uid", Long.parseLong(me), "src", p.pic + "/head",
                        "src_small", p.pic + "/tiny", "src_big", p.pic + "/large", "caption", p.text));
            }
            case "feed.publishFeed": {
                Post p = create(me, SHARE_LINK, r.p("message", ""), 0);
                p.title = r.p("name", "");
                p.description = r.p("description", "");
                p.url = r.p("url", "");
                p.pic = r.p("image");
                return Resp.json(obj("post_id", p.id));
            }
            default:
                return error(r, 3, "Unknown method " + method);
        }
    }

    Post create(String uid, int feedType, String text, long root) {
        Post p = s.add(uid, Sns.POST, text, root, 0);
        p.feedType = feedType;
        return p;
    }

    private Post owned(String owner, long id, int feedType) {
        Post p = s.posts.get(id);
        return p != null && p.kind == Sns.POST && (owner == null || p.uid.equals(owner))
                && (feedType == 0 || p.feedType == feedType) ? p : null;
    }

    /** The commented object named by each *.getComment(s)/addComment method's parameters. */
    private Post target(Req r, String method) {
        if (method.startsWith("status")) {
            return owned(r.p("owner_id"), r.pl("status_id", 0), STATUS);
        } else if (method.startsWith("blog")) {
            return owned(r.p("uid"), r.pl("id", 0), BLOG);
        } else if (method.startsWith("share")) {
            return owned(r.p("user_id"), r.pl("share_id", 0), 0);
        }
        return owned(r.p("uid"), r.pl("pid", r.pl("aid", 0)), PHOTO);
    }

    private long album(String uid) {
        return Long.parseLong(uid) * 10 + 1;
    }

    private int shares(long id) {
        return s.find(p -> p.root == id && p.feedType != STATUS).size();
    }

    private Resp error(Req r, int code, String msg) {
        List<Object> args = new ArrayList<>();
        r.params.forEach((k, v) -> args.add(obj("key", k, "value", v)));
        return Resp.json(obj("error_code", code, "error_msg", msg, "request_args", args));
    }

    Map<String, Object> info(Account a) {
        return obj("uid", Long.parseLong(a.id), "name", a.name, "sex", "m".equals(a.gender) ? 1 : 0, "star", 1,
                "headurl", s.avatar(a.id) + "/100", "tinyurl", s.avatar(a.id) + "/50", "mainurl", s.avatar(a.id) + "/200",
                "zidou", 0, "vip", 0, "hometown_location", obj("province", a.location, "city", ""));
    }

    Map<String, Object> comment(Post c) {
        Account a = s.user(c.uid);
        return obj("comment_id", c.id, "id", c.id, "uid", Long.parseLong(a.id), "name", a.name, "headurl", s.avatar(a.id) + "/100",
                "tinyurl", s.avatar(a.id) + "/50", "time", time(c.time), "text", c.text);
    }

    Map<String, Object> blogComment(Post c) {
        Account a = s.user(c.uid);
        return obj("id", c.id, "uid", Long.parseLong(a.id), "name", a.name, "headurl", s.avatar(a.id) + "/100",
                "content", c.text, "time", time(c.time));
    }

    Map<String, Object> status(Post p) {
        Account a = s.user(p.uid);
        Map<String, Object> m = obj("status_id", p.id, "uid", Long.parseLong(a.id), "name", a.name, "headurl", s.avatar(a.id) + "/100",
                "message", p.text, "time", time(p.time), "comment_count", s.countOf(p.id, Sns.COMMENT),
                "forward_count", s.find(x -> x.root == p.id && x.feedType == STATUS).size(), "source_name", "stand-in");
        Post root = s.posts.get(p.root);
        if (root != null) {
            m.put("root_status_id", root.id);
            m.put("root_uid", Long.parseLong(root.uid));
            m.put("root_username", s.user(root.uid).name);
            m.put("root_message", root.text);
        }
        return m;
    }

    Map<String, Object> photo(Post p) {
        return obj("pid", p.id, "aid", album(p.uid), "uid", Long.parseLong(p.uid), "url_head", p.pic + "/head",
                "url_tiny", p.pic + "/tiny", "url_large", p.pic + "/large", "caption", p.text, "time", time(p.time),
                "view_count", 0, "comment_count", s.countOf(p.id, Sns.COMMENT));
    }

    /** One feed.get item; the latest two comments ride along as Renren does. */
    Map<String, Object> feed(Post p) {
        Account a = s.user(p.uid);
        Post root = s.posts.get(p.root);
        Map<String, Object> m = obj("post_id", p.id, "source_id", root != null && p.feedType != STATUS ? root.id : p.id,
                "feed_type", p.feedType, "update_time", time(p.time), "actor_id", Long.parseLong(a.id), "actor_type", "user",
                "name", a.name, "headurl", s.avatar(a.id) + "/100", "prefix", "", "message", p.text);
        List<Object> att = new ArrayList<>();
        switch (p.feedType) {
            case BLOG:
                m.put("title", p.title);
                m.put("description", p.text);
                m.put("href", "http://blog.renren.com/blog/" + a.id + "/" + p.id);
                break;
            case PHOTO:
                m.put("title", "上传了1张照片至 手机相册");
                att.add(obj("href", p.pic + "/large", "media_type", "photo", "src", p.pic + "/head", "raw_src", p.pic + "/large",
                        "content", p.text, "media_id", p.id, "owner_id", Long.parseLong(a.id)));
                break;
            case SHARE_BLOG:
            case SHARE_PHOTO:
                if (root != null) {
                    m.put("title", root.feedType == BLOG ? root.title : "分享照片");
                    m.put("description", root.text);
                    att.add(obj("href", root.pic != null ? root.pic + "/large" : "", "media_type", root.feedType == BLOG ? "blog" : "photo",
                            "src", root.pic != null ? root.pic + "/head" : null, "raw_src", root.pic != null ? root.pic + "/large" : null,
                            "content", root.text, "media_id", root.id, "owner_id", Long.parseLong(root.uid)));
                }
                break;
            case SHARE_LINK:
                m.put("title", p.title);
                m.put("description", p.description);
                m.put("href", p.url);
                att.add(obj("href", p.url, "media_type", "link", "src", p.pic, "raw_src", p.pic, "content", p.description,
                        "media_id", p.id, "owner_id", Long.parseLong(a.id)));
                break;
            default:
                m.put("title", p.text);
                if (root != null) {
                    att.add(obj("href", "", "media_type", "status", "content", root.text, "media_id", root.id,
                            "owner_id", Long.parseLong(root.uid), "owner_name", s.user(root.uid).name));
                }
        }
        m.put("attachment", att);
        List<Post> comments = s.find(c -> c.kind == Sns.COMMENT && c.root == p.id);
        List<Object> latest = new ArrayList<>();
        for (int i = Math.min(2, comments.size()) - 1; i >= 0; i--) {
            latest.add(comment(comments.get(i)));
        }
        m.put("comments", obj("count", comments.size(), "comment", latest));
        m.put("source", obj("text", "stand-in", "href", ""));
        return m;
    }
}
