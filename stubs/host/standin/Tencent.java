// Stand-in for Tencent Weibo (open.t.qq.com): OAuth 1.0a request_token/authorize/access_token and the api/ endpoints the app calls, signatures checked.
package standin;

import standin.Http.Req;
import standin.Http.Resp;
import standin.Sns.Account;
import standin.Sns.Grant;
import standin.Sns.Post;
import standin.Sns.Token;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static standin.Http.enc;
import static standin.Http.obj;

/**
 * Stands in for the Tencent Weibo OAuth 1.0a flow and API, using one Sns store seeded with clients
 * and official accounts. requestToken checks the consumer signature and stores a Grant. authorize
 * ties that grant to a chosen account and a six-digit verifier, then redirects to the grant's
 * callback. accessToken checks the signature with the grant secret, consumes the grant and issues
 * a Token. api finds that Token by oauth_token and checks the signature again with the token
 * secret before serving timelines, posting, deleting and following from the store. list pages the
 * newest-first results by pageflag and caps them at reqnum.
 */
class Tencent {
    /** Tencent counts everything aimed at a user (mentions, comments, reposts of their tweets) as "mentions". */
    final Sns s = new Sns("tencent", 0, 100000000000000L, "mentions", "mentions", "mentions", "mentions", true);

    Tencent() {
        Seeds.tencentClients(s.clients);
        Seeds.officialAccounts(s);
    }

    Resp handle(Req r) {
        switch (r.path) {
            case "/cgi-bin/request_token":
                return requestToken(r);
            case "/cgi-bin/authorize":
                return authorize(r);
            case "/cgi-bin/access_token":
                return accessToken(r);
            default:
                return r.path.startsWith("/api/") ? api(r, r.path.substring(5)) : Resp.notFound(r.host + r.path);
        }
    }

    /** The app's recipe (StringUtil.signRequest): METHOD&enc(lowercased url)&enc(sorted k=enc(v)), key enc(cs)&enc(ts), HMAC-SHA1, lowercase hex. */
    static String sign(String method, String url, Map<String, String> params, String consumerSecret, String tokenSecret) {
        // The result differs from standard OAuth 1.0a in two ways. Standard signing base64-encodes
        // the HMAC-SHA1 digest and lowercases only the scheme and host of the URL. Here the whole
        // URL, path included, is lowercased and the digest is written as hex. A client that signs
        // the standard way therefore gets "check sign error" from checkSignature.
        TreeMap<String, String> sorted = new TreeMap<>(params);
        sorted.remove("oauth_signature");
        StringBuilder q = new StringBuilder();
        sorted.forEach((k, v) -> q.append(q.length() > 0 ? "&" : "").append(k).append('=').append(enc(v)));
        String base = method + "&" + enc(url.toLowerCase()) + "&" + enc(q.toString());
        String key = enc(consumerSecret) + "&" + (tokenSecret == null || tokenSecret.isEmpty() ? "" : enc(tokenSecret));
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.US_ASCII), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(base.getBytes(StandardCharsets.US_ASCII))) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** null when the signature over the received parameters matches, else the reason. */
    private String checkSignature(Req r, String tokenSecret) {
        String consumer = r.p("oauth_consumer_key");
        String secret = consumer == null ? null : s.clients.get(consumer);
        if (secret == null) {
            return "unknown oauth_consumer_key " + consumer;
        }
        String given = r.p("oauth_signature");
        String expected = sign(r.method, r.scheme + "://" + r.host + r.path, r.params, secret, tokenSecret);
        return expected.equalsIgnoreCase(given == null ? "" : given) ? null : "check sign error";
    }

    private Resp requestToken(Req r) {
        String bad = checkSignature(r, "");
        if (bad != null) {
            return Resp.text(200, "text/plain; charset=utf-8", "error=" + enc(bad));
        }
        Grant g = new Grant();
        g.token = Sns.random(32);
        g.secret = Sns.random(32);
        g.client = r.p("oauth_consumer_key");
        g.callback = r.p("oauth_callback", "null");
        s.grants.put(g.token, g);
        return Resp.text(200, "text/plain; charset=utf-8", "oauth_token=" + g.token + "&oauth_token_secret=" + g.secret
                + "&oauth_callback_confirmed=true");
    }

    /** Authorize page; with stub_user (account name) it redirects to the callback the way the browser would after login. */
    private Resp authorize(Req r) {
        Grant g = s.grants.get(r.p("oauth_token", ""));
        if (g == null) {
            return Resp.text(400, "text/html; charset=utf-8", "<html><body>invalid oauth_token</body></html>");
        }
        String who = r.p("stub_user");
        if (who == null) {
            StringBuilder html = new StringBuilder("<html><body><h3>腾讯微博登录 (stand-in)</h3>");
            for (Account a : s.users.values()) {
                html.append("<p><a href=\"/cgi-bin/authorize?oauth_token=").append(g.token).append("&stub_user=")
                        .append(enc(a.id)).append("\">").append(a.name).append("</a></p>");
            }
            return Resp.text(200, "text/html; charset=utf-8", html.append("</body></html>").toString());
        }
        Account a = s.user(who);
        if (a == null) {
            return Resp.text(400, "text/html; charset=utf-8", "<html><body>no such account " + who + "</body></html>");
        }
        g.uid = a.id;
        g.verifier = ("" + (100000 + Math.abs(Sns.random(8).hashCode()) % 900000));
        return Resp.redirect(g.callback + (g.callback.contains("?") ? "&" : "?") + "oauth_token=" + g.token
                + "&oauth_verifier=" + g.verifier + "&openid=" + openid(a.id) + "&openkey=" + Sns.random(32));
    }

    private Resp accessToken(Req r) {
        Grant g = s.grants.get(r.p("oauth_token", ""));
        String bad = g == null ? "invalid oauth_token" : checkSignature(r, g.secret);
        if (bad == null && (g.uid == null || !g.verifier.equals(r.p("oauth_verifier")))) {
            bad = "invalid oauth_verifier";
        }
        if (bad != null) {
            return Resp.text(200, "text/plain; charset=utf-8", "error=" + enc(bad));
        }
        s.grants.remove(g.token);
        Token t = s.issueToken(g.uid, g.client, true);
        return Resp.text(200, "text/plain; charset=utf-8", "oauth_token=" + t.token + "&oauth_token_secret=" + t.secret
                + "&name=" + enc(g.uid));
    }

    private Resp api(Req r, String ep) {
        Token t = s.tokens.get(r.p("oauth_token", ""));
        if (t == null) {
            return error(3, 2, "invalid oauth_token");
        }
        String bad = checkSignature(r, t.secret);
        if (bad != null) {
            return error(3, 3, bad);
        }
        String me = t.uid;
        int reqnum = Math.min(r.pi("reqnum", 20), 100);
        int pageflag = r.pi("pageflag", 0);
        long pagetime = r.pl("pagetime", 0);
        long lastid = r.pl(r.p("lastid") != null ? "lastid" : "twitterid", 0);
        switch (ep) {
            case "statuses/users_timeline": {
                List<String> names = new ArrayList<>();
                for (String n : r.p("names", "").split(",")) {
                    names.add(n.trim());
                }
                return list(s.find(p -> isTweet(p) && names.contains(p.uid)), pageflag, pagetime, lastid, reqnum, me);
            }
            case "statuses/user_timeline": {
                String name = r.p("name", me);
                if (s.user(name) == null) {
                    return error(1, 4, "no such user " + name);
                }
                return list(s.find(p -> isTweet(p) && p.uid.equals(name)), pageflag, pagetime, lastid, reqnum, me);
            }
            case "statuses/home_timeline":
                return list(s.find(p -> isTweet(p) && (p.uid.equals(me) || s.follows(me, p.uid))), pageflag, pagetime, lastid, reqnum, me);
            case "statuses/mentions_timeline":
                return list(s.find(p -> !p.uid.equals(me) && (s.mentioned(p).contains(me) || owner(p.root, me))),
                        pageflag, pagetime, lastid, reqnum, me);
            case "t/re_list": {
                long root = r.pl("rootid", 0);
                int flag = r.pi("flag", 2);
                return list(s.find(p -> p.root == root && (flag == 2 || (flag == 0) == (p.kind == Sns.REPOST))),
                        pageflag, pagetime, lastid, reqnum, me);
            }
            case "info/update": {
                int mentions = s.count(me, "mentions");
                if ("1".equals(r.p("op")) && "6".equals(r.p("type", "6"))) {
                    s.clear(me, "mentions");
                }
                return ok(obj("home", 0, "private", 0, "fans", 0, "mentions", mentions, "create", 0));
            }
            case "t/add":
            case "t/add_pic":
            case "t/re_add":
            case "t/comment":
            case "t/reply": {
                String content = r.p("content", "");
                byte[] pic = r.files.get("pic");
                int kind = ep.equals("t/re_add") ? Sns.REPOST : ep.equals("t/comment") ? Sns.COMMENT
                        : ep.equals("t/reply") ? Sns.REPLY : Sns.POST;
                long reid = r.pl("reid", 0);
                if (kind != Sns.POST && s.posts.get(reid) == null) {
                    return error(1, 4, "reid does not exist");
                }
                if (content.isEmpty() && kind != Sns.REPOST) {
                    return error(1, 4, "content is empty");
                }
                if (ep.equals("t/add_pic") && (pic == null || pic.length == 0)) {
                    return error(1, 4, "pic is empty");
                }
                Post p = s.add(me, kind, content, kind == Sns.POST ? 0 : reid, 0);
                if (pic != null && pic.length > 0) {
                    p.pic = s.storePicture(p.id, pic);
                }
                return ok(obj("id", "" + p.id, "time", p.time / 1000));
            }
            case "t/del": {
                Post p = s.posts.get(r.pl("id", 0));
                if (p == null || !p.uid.equals(me)) {
                    return error(1, 4, "no such tweet");
                }
                s.remove(p.id);
                return ok(obj("id", "" + p.id));
            }
            case "friends/idollist":
            case "friends/user_idollist":
            case "friends/mutual_list": {
                String name = r.p("name", me);
                List<String> all = ep.equals("friends/mutual_list") ? s.mutual(name) : new ArrayList<>(s.following(name));
                int start = r.pi("startindex", 0);
                reqnum = Math.min(r.p("reqnum") == null ? 30 : reqnum, 30);
                List<Object> info = new ArrayList<>();
                for (int i = start; i < Math.min(all.size(), start + reqnum); i++) {
                    info.add(person(s.user(all.get(i)), me));
                }
                boolean more = start + reqnum < all.size();
                return ok(obj("timestamp", System.currentTimeMillis() / 1000, "hasnext", more ? 0 : 1,
                        "nextstartpos", more ? start + reqnum : 0, "curnum", info.size(), "info", info));
            }
            case "friends/add": {
                for (String n : r.p("name", "").split(",")) {
                    if (s.user(n.trim()) == null) {
                        return error(1, 4, "no such user " + n);
                    }
                    s.follow(me, n.trim());
                }
                return ok(null);
            }
            default:
                return error(1, 4, ep + " is not stood in");
        }
    }

    private boolean isTweet(Post p) {
        return p.kind == Sns.POST || p.kind == Sns.REPOST;
    }

    private boolean owner(long postId, String uid) {
        Post p = s.posts.get(postId);
        return p != null && p.uid.equals(uid);
    }

    static String openid(String name) {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").toUpperCase();
    }

    private Resp ok(Object data) {
        Map<String, Object> m = obj("ret", 0, "errcode", 0, "msg", "ok", "seqid", System.nanoTime());
        m.put("data", data);
        return Resp.json(m);
    }

    private Resp error(int ret, int errcode, String msg) {
        return Resp.json(obj("ret", ret, "errcode", errcode, "msg", msg));
    }

    /** pageflag 0 = newest page, 1 = older than (pagetime, lastid), 2 = newer; hasnext 0 = more remain, 1 = none (Tencent's way). */
    private Resp list(List<Post> newestFirst, int pageflag, long pagetime, long lastid, int reqnum, String me) {
        List<Post> picked = new ArrayList<>();
        for (Post p : newestFirst) {
            long sec = p.time / 1000;
            boolean older = sec < pagetime || sec == pagetime && (lastid == 0 || p.id < lastid);
            boolean newer = sec > pagetime || sec == pagetime && lastid != 0 && p.id > lastid;
            if (pageflag == 1 && pagetime > 0 ? older : pageflag == 2 && pagetime > 0 ? newer : true) {
                picked.add(p);
            }
        }
        int total = picked.size();
        if (pageflag == 2 && pagetime > 0) {
            Collections.reverse(picked);
            picked = new ArrayList<>(picked.subList(0, Math.min(reqnum, picked.size())));
            Collections.reverse(picked);
        } else {
            picked = new ArrayList<>(picked.subList(0, Math.min(reqnum, picked.size())));
        }
        List<Object> info = new ArrayList<>();
        Map<String, String> users = new LinkedHashMap<>();
        for (Post p : picked) {
            info.add(tweet(p, me, true));
            users.put(p.uid, s.user(p.uid).name);
        }
        return ok(obj("timestamp", System.currentTimeMillis() / 1000, "hasnext", total > picked.size() ? 0 : 1,
                "totalnum", total, "info", info, "user", users));
    }

    Map<String, Object> tweet(Post p, String viewer, boolean withSource) {
        Account a = s.user(p.uid);
        int type = p.kind == Sns.POST ? 1 : p.kind == Sns.REPOST ? 2 : p.kind == Sns.REPLY ? 4 : 7;
        Map<String, Object> m = obj("id", "" + p.id, "text", p.text, "origtext", p.text,
                "count", s.countOf(p.id, Sns.REPOST), "mcount", s.countOf(p.id, Sns.COMMENT),
                "from", "stand-in", "fromurl", "", "name", a.id, "openid", openid(a.id), "nick", a.name,
                "self", a.id.equals(viewer) ? 1 : 0, "timestamp", p.time / 1000, "type", type,
                "head", s.avatar(a.id), "location", a.location, "country_code", "1", "province_code", "11",
                "city_code", "", "isvip", 0, "emotionurl", "", "emotiontype", 0, "status", 0,
                "geo", "", "latitude", "0", "longitude", "0");
        if (p.pic != null) {
            m.put("image", List.of(p.pic));
        }
        Post source = s.posts.get(p.root);
        if (withSource && source != null) {
            m.put("source", tweet(source, viewer, false));
        }
        return m;
    }

    Map<String, Object> person(Account a, String viewer) {
        List<Object> latest = new ArrayList<>();
        for (Post p : s.find(p -> isTweet(p) && p.uid.equals(a.id))) {
            latest.add(obj("id", "" + p.id, "text", p.text, "timestamp", p.time / 1000, "from", "stand-in"));
            break;
        }
        return obj("name", a.id, "openid", openid(a.id), "nick", a.name, "head", s.avatar(a.id), "sex", "m".equals(a.gender) ? 1 : 2,
                "location", a.location, "country_code", "1", "province_code", "11", "city_code", "", "isvip", 0,
                "isidol", s.follows(viewer, a.id), "isfans", s.follows(a.id, viewer),
                "fansnum", s.followers(a.id).size(), "idolnum", s.following(a.id).size(), "tweet", latest);
    }
}
