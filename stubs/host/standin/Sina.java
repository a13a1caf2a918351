// Stand-in for Sina Weibo (api.weibo.com): OAuth2 implicit authorize and the v2 JSON endpoints the app calls.
package standin;

import standin.Http.Req;
import standin.Http.Resp;
import standin.Sns.Account;
import standin.Sns.Post;
import standin.Sns.Token;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.Http.obj;

class Sina {
    final Sns s = new Sns("sina", 1000000000L, 3500000000000000L, "mention_status", "mention_cmt", "cmt", null, false);

    Sina() {
        Seeds.officialAccounts(s);
    }

    static String date(long ms) {
        return new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date(ms));
    }

    Resp handle(Req r) {
        if (r.path.equals("/oauth2/authorize")) {
            return authorize(r);
        }
        if (!r.path.startsWith("/2/")) {
            return Resp.notFound(r.host + r.path);
        }
        String at = r.p("access_token");
        if (at == null && r.authorization != null && r.authorization.startsWith("OAuth2 ")) {
            at = r.authorization.substring(7).trim();
        }
        Token t = at == null ? null : s.tokens.get(at);
        if (t == null) {
            return error(r, 21332, "invalid_access_token");
        }
        if (t.expires > 0 && System.currentTimeMillis() >= t.expires) {
            return error(r, 21327, "expired_token");
        }
        String me = t.uid;
        String ep = r.path.substring(3).replaceAll("\\.json$", "");
        int count = r.pi("count", 20);
        int page = r.pi("page", 1);
        long since = r.pl("since_id", 0), max = r.pl("max_id", 0);
        switch (ep) {
            case "statuses/timeline_batch": {
                List<String> uids = ids(r.p("uids", ""), r.p("screen_names", ""));
                List<Post> all = s.find(p -> isStatus(p) && uids.contains(p.uid));
                return timeline(Sns.page(all, page, count), all.size(), me);
            }
            case "statuses/user_timeline": {
                String uid = uid(r, me);
                List<Post> all = s.find(p -> isStatus(p) && p.uid.equals(uid));
                return timeline(Sns.window(all, since, max, page, count), all.size(), me);
            }
            case "statuses/home_timeline": {
                List<Post> all = s.find(p -> isStatus(p) && (p.uid.equals(me) || s.follows(me, p.uid)));
                return timeline(Sns.window(all, since, max, page, count), all.size(), me);
            }
            case "statuses/mentions": {
                List<Post> all = s.find(p -> isStatus(p) && !p.uid.equals(me) && s.mentioned(p).contains(me));
                return timeline(Sns.window(all, since, max, page, count), all.size(), me);
            }
            case "comments/to_me": {
                List<Post> all = s.find(p -> !isStatus(p) && !p.uid.equals(me) && (owner(p.root, me) || owner(p.replyTo, me)));
                return comments(Sns.window(all, since, max, page, count), all.size(), me);
            }
            case "comments/mentions": {
                List<Post> all = s.find(p -> !isStatus(p) && !p.uid.equals(me) && s.mentioned(p).contains(me));
                return comments(Sns.window(all, since, max, page, count), all.size(), me);
            }
            case "comments/show": {
                long id = r.pl("id", 0);
                if (!isStatus(s.posts.get(id))) {
                    return error(r, 20101, "target weibo does not exist!");
                }
                List<Post> all = s.find(p -> !isStatus(p) && p.root == id);
                return comments(Sns.window(all, since, max, page, count), all.size(), me);
            }
            case "remind/unread_count":
                // Only the cmt, mention_status and mention_cmt counters are tracked here. Status,
                // follower, dm and the remaining counters are always 0, whereas Sina reports the
                // account's real unread counts for them.
                return Resp.json(obj("status", 0, "follower", 0, "cmt", s.count(me, "cmt"), "dm", 0,
                        "mention_status", s.count(me, "mention_status"), "mention_cmt", s.count(me, "mention_cmt"),
                        "group", 0, "notice", 0, "invite", 0, "badge", 0, "photo", 0));
            case "remind/set_count":
                for (String type : r.p("type", "").split(",")) {
                    s.clear(me, type.trim());
                }
                return Resp.json(obj("result", true));
            case "statuses/update":
            case "statuses/upload": {
                String text = r.p("status");
                if (text == null || text.isEmpty()) {
                    return error(r, 10016, "miss required parameter (status)");
                }
                byte[] pic = r.files.get("pic");
                if (ep.endsWith("upload") && (pic == null || pic.length == 0)) {
                    return error(r, 10016, "miss required parameter (pic)");
                }
                Post p = s.add(me, Sns.POST, text, 0, 0);
                if (pic != null && pic.length > 0) {
                    p.pic = s.storePicture(p.id, pic);
                }
                return Resp.json(status(p, me, true));
            }
            case "statuses/repost": {
                Post target = s.posts.get(r.pl("id", 0));
                if (!isStatus(target)) {
                    return error(r, 20101, "target weibo does not exist!");
                }
                long root = target.kind == Sns.REPOST ? target.root : target.id;
                Post p = s.add(me, Sns.REPOST, r.p("status", "转发微博"), root, 0);
                int isComment = r.pi("is_comment", 0);
                if (isComment == 1 || isComment == 3) {
                    s.add(me, Sns.COMMENT, p.text, target.id, 0);
                }
                if ((isComment == 2 || isComment == 3) && root != target.id) {
                    s.add(me, Sns.COMMENT, p.text, root, 0);
                }
                return Resp.json(status(p, me, true));
            }
            case "comments/create":
            case "comments/reply": {
                Post target = s.posts.get(r.pl("id", 0));
                if (!isStatus(target)) {
                    return error(r, 20101, "target weibo does not exist!");
                }
                String text = r.p("comment");
                if (text == null || text.isEmpty()) {
                    return error(r, 10016, "miss required parameter (comment)");
                }
                long cid = 0;
                if (ep.endsWith("reply")) {
                    Post c = s.posts.get(r.pl("cid", 0));
                    if (c == null || isStatus(c)) {
                        return error(r, 20201, "target weibo comment does not exist!");
                    }
                    cid = c.id;
                }
                Post c = s.add(me, cid == 0 ? Sns.COMMENT : Sns.REPLY, text, target.id, cid);
                if (r.pi("comment_ori", 0) == 1 && target.kind == Sns.REPOST) {
                    s.add(me, Sns.COMMENT, text, target.root, 0);
                }
                return Resp.json(comment(c, me));
            }
            case "statuses/show": {
                Post p = s.posts.get(r.pl("id", 0));
                return isStatus(p) ? Resp.json(status(p, me, true)) : error(r, 20101, "target weibo does not exist!");
            }
            case "statuses/destroy": {
                Post p = s.posts.get(r.pl("id", 0));
                if (!isStatus(p) || !p.uid.equals(me)) {
                    return error(r, 20101, "target weibo does not exist!");
                }
                Map<String, Object> json = status(p, me, true);
                s.remove(p.id);
                return Resp.json(json);
            }
            case "comments/destroy": {
                Post c = s.posts.get(r.pl("cid", 0));
                if (c == null || isStatus(c) || !(c.uid.equals(me) || owner(c.root, me))) {
                    return error(r, 20201, "target weibo comment does not exist!");
                }
                Map<String, Object> json = comment(c, me);
                s.remove(c.id);
                return Resp.json(json);
            }
            case "friendships/create": {
                Account a = r.p("uid") != null ? s.user(r.p("uid")) : s.byName(r.p("screen_name", ""));
                if (a == null) {
                    return error(r, 20003, "User does not exists!");
                }
                s.follow(me, a.id);
                return Resp.json(user(a, me));
            }
            case "friendships/friends": {
                List<String> all = new ArrayList<>(s.following(uid(r, me)));
                int cursor = r.pi("cursor", 0);
                count = Math.min(count == 20 && r.p("count") == null ? 50 : count, 200);
                List<Object> users = new ArrayList<>();
                for (int i = cursor; i < Math.min(all.size(), cursor + count); i++) {
                    users.add(user(s.user(all.get(i)), me));
                }
                int next = cursor + count < all.size() ? cursor + count : 0;
                return Resp.json(obj("users", users, "next_cursor", next, "previous_cursor", cursor, "total_number", all.size()));
            }
            case "friendships/friends/bilateral": {
                List<String> all = s.mutual(uid(r, me));
                int cursor = r.p("cursor") != null ? r.pi("cursor", 0) : (Math.max(page, 1) - 1) * count;
                List<Object> users = new ArrayList<>();
                for (int i = cursor; i < Math.min(all.size(), cursor + count); i++) {
                    users.add(user(s.user(all.get(i)), me));
                }
                int next = cursor + count < all.size() ? cursor + count : 0;
                return Resp.json(obj("users", users, "next_cursor", next, "previous_cursor", cursor, "total_number", all.size()));
            }
            default:
                // Only the endpoints in the cases above answer. Every other /2/ path gets error
                // 10014 here, though Sina itself serves many more endpoints.
                return error(r, 10014, "Insufficient app permissions! (" + ep + " is not stood in)");
        }
    }

    /** Web authorize page; with stub_user (uid or screen name) it redirects the way the browser would after login (stub_expires_in: the token's lifetime in seconds). */
    Resp authorize(Req r) {
        String redirect = r.p("redirect_uri", "");
        String who = r.p("stub_user");
        if (who == null) {
            StringBuilder html = new StringBuilder("<html><body><h3>微博登录 (stand-in)</h3>");
            for (Account a : s.users.values()) {
                html.append("<p><a href=\"/oauth2/authorize?").append(r.query == null ? "" : r.query)
                        .append("&stub_user=").append(a.id).append("\">").append(a.name).append("</a></p>");
            }
            return Resp.text(200, "text/html; charset=utf-8", html.append("</body></html>").toString());
        }
        Account a = s.user(who) != null ? s.user(who) : s.byName(who);
        if (a == null) {
            return Resp.redirect(redirect + "#error=access_denied&error_code=21330");
        }
        long expiresIn = Long.parseLong(r.p("stub_expires_in", "157679999"));
        Token t = s.issueToken(a.id, r.p("client_id"), false);
        t.expires = t.issued + expiresIn * 1000;
        return Resp.redirect(redirect + "#access_token=" + t.token + "&expires_in=" + expiresIn + "&uid=" + a.id
                + "&remind_in=" + expiresIn);
    }

    private Resp error(Req r, int code, String msg) {
        // Sina answers errors with HTTP 4xx; the stand-in keeps 200 so clients reading the body on HttpURLConnection see it.
        return Resp.json(obj("error", msg, "error_code", code, "request", r.path));
    }

    private boolean isStatus(Post p) {
        return p != null && (p.kind == Sns.POST || p.kind == Sns.REPOST);
    }

    private boolean owner(long postId, String uid) {
        Post p = s.posts.get(postId);
        return p != null && p.uid.equals(uid);
    }

    private String uid(Req r, String me) {
        if (r.p("uid") != null) {
            return r.p("uid");
        }
        Account a = r.p("screen_name") == null ? null : s.byName(r.p("screen_name"));
        return a != null ? a.id : me;
    }

    private List<String> ids(String uids, String names) {
        List<String> l = new ArrayList<>();
        for (String u : uids.split(",")) {
            if (!u.trim().isEmpty()) {
                l.add(u.trim());
            }
        }
        for (String n : names.split(",")) {
            Account a = s.byName(n.trim());
            if (a != null) {
                l.add(a.id);
            }
        }
        return l;
    }

    private Resp timeline(List<Post> page, int total, String me) {
        List<Object> list = new ArrayList<>();
        for (Post p : page) {
            list.add(status(p, me, true));
        }
        long next = page.isEmpty() ? 0 : page.get(page.size() - 1).id - 1;
        return Resp.json(obj("statuses", list, "previous_cursor", 0, "next_cursor", next, "total_number", total));
    }

    private Resp comments(List<Post> page, int total, String me) {
        List<Object> list = new ArrayList<>();
        for (Post p : page) {
            list.add(comment(p, me));
        }
        long next = page.isEmpty() ? 0 : page.get(page.size() - 1).id - 1;
        return Resp.json(obj("comments", list, "previous_cursor", 0, "next_cursor", next, "total_number", total));
    }

    Map<String, Object> user(Account a, String viewer) {
        if (a == null) {
            return null;
        }
        int statuses = s.find(p -> isStatus(p) && p.uid.equals(a.id)).size();
        return obj("id", a.id.matches("\\d{1,18}") ? (Object) Long.parseLong(a.id) : a.id, "idstr", a.id, "screen_name", a.name, "name", a.name,
                "province", "11", "city", "8", "location", a.location, "description", a.description, "url", "",
                "profile_image_url", s.avatar(a.id) + "/50", "avatar_large", s.avatar(a.id) + "/180",
                "profile_url", "u/" + a.id, "domain", "", "gender", a.gender,
                "followers_count", s.followers(a.id).size(), "friends_count", s.following(a.id).size(),
                "statuses_count", statuses, "favourites_count", 0, "created_at", date(a.created),
                "following", viewer != null && s.follows(viewer, a.id), "follow_me", viewer != null && s.follows(a.id, viewer),
                "allow_all_act_msg", true, "geo_enabled", false, "verified", false, "verified_type", -1,
                "verified_reason", "", "allow_all_comment", true, "online_status", 0, "bi_followers_count", s.mutual(a.id).size());
    }

    Map<String, Object> status(Post p, String viewer, boolean withRoot) {
        Map<String, Object> m = obj("created_at", date(p.time), "id", p.id, "mid", "" + p.id, "idstr", "" + p.id,
                "text", p.text, "source", "<a href=\"http://weibo.com/\" rel=\"nofollow\">微博 stand-in</a>",
                "favorited", false, "truncated", false, "in_reply_to_status_id", "", "in_reply_to_user_id", "",
                "in_reply_to_screen_name", "");
        if (p.pic != null) {
            m.put("thumbnail_pic", p.pic + "/thumbnail");
            m.put("bmiddle_pic", p.pic + "/bmiddle");
            m.put("original_pic", p.pic + "/large");
        }
        m.put("user", user(s.user(p.uid), viewer));
        Post root = s.posts.get(p.root);
        if (withRoot && p.kind == Sns.REPOST && root != null) {
            m.put("retweeted_status", status(root, viewer, false));
        }
        m.put("reposts_count", s.countOf(p.id, Sns.REPOST));
        m.put("comments_count", s.countOf(p.id, Sns.COMMENT));
        m.put("attitudes_count", 0);
        m.put("visible", obj("type", 0, "list_id", 0));
        return m;
    }

    Map<String, Object> comment(Post c, String viewer) {
        Map<String, Object> m = obj("created_at", date(c.time), "id", c.id, "idstr", "" + c.id, "mid", "" + c.id,
                "text", c.text, "source", "<a href=\"http://weibo.com/\" rel=\"nofollow\">微博 stand-in</a>",
                "user", user(s.user(c.uid), viewer));
        Post root = s.posts.get(c.root);
        if (root != null) {
            m.put("status", status(root, viewer, true));
        }
        Post reply = s.posts.get(c.replyTo);
        if (reply != null) {
            m.put("reply_comment", obj("created_at", date(reply.time), "id", reply.id, "idstr", "" + reply.id,
                    "text", reply.text, "user", user(s.user(reply.uid), viewer)));
        }
        return m;
    }
}
