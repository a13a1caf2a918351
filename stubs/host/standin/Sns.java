// Stand-in for the data kept by one social network (Sina Weibo, Tencent Weibo or Renren): users, follows, posts, comments, tokens and unread counters.
package standin;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Sns {
    static final int POST = 0, REPOST = 1, COMMENT = 2, REPLY = 3;
    static final Pattern AT = Pattern.compile("@([\\p{L}\\p{N}_\\-]+)");
    private static final SecureRandom RANDOM = new SecureRandom();

    static class Account {
        String id, name, location = "", description = "", gender = "m";
        long created = System.currentTimeMillis();
    }

    /** A status, tweet, feed item or comment. root = the post it reposts or comments on; replyTo = the comment it answers. */
    static class Post {
        long id, root, replyTo, time;
        int kind, feedType;
        String uid, text = "", title, description, url, pic;
    }

    static class Token {
        String token, secret, uid, client;
        long issued = System.currentTimeMillis();
        /** When the token stops working (ms since the epoch; 0 = never). */
        long expires;
    }

    /** OAuth 1.0a request token (Tencent) or authorization code (Renren): authorized when uid is set. */
    static class Grant {
        String token, secret, client, callback, verifier, uid;
    }

    final String net;
    /** Unread counter names bumped on a mention in a post, a mention in a comment, a comment on one's post, a repost of it (null = none). */
    final String mentionPostKey, mentionCommentKey, commentKey, repostKey;
    /** Whether @handle names the account id (Tencent) rather than the display name (Sina). */
    final boolean mentionById;
    final Map<String, Account> users = new LinkedHashMap<>();
    final Map<String, Set<String>> follows = new TreeMap<>();
    final TreeMap<Long, Post> posts = new TreeMap<>();
    final Map<String, Token> tokens = new LinkedHashMap<>();
    final Map<String, Grant> grants = new LinkedHashMap<>();
    final Map<String, Map<String, Integer>> unread = new TreeMap<>();
    final Map<String, String> clients = new LinkedHashMap<>();
    final transient Map<String, byte[]> pictures = new LinkedHashMap<>();
    long userSeq, postSeq;

    Sns(String net, long userBase, long postBase, String mentionPostKey, String mentionCommentKey, String commentKey,
        String repostKey, boolean mentionById) {
        this.net = net;
        this.userSeq = userBase;
        this.postSeq = postBase;
        this.mentionPostKey = mentionPostKey;
        this.mentionCommentKey = mentionCommentKey;
        this.commentKey = commentKey;
        this.repostKey = repostKey;
        this.mentionById = mentionById;
    }

    static String random(int n) {
        String chars = "0123456789abcdef";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return b.toString();
    }

    Account addUser(String id, String name) {
        if (id == null || id.isEmpty()) {
            do {
                id = "" + ++userSeq;
            } while (users.containsKey(id));
        }
        Account a = users.computeIfAbsent(id, k -> new Account());
        a.id = id;
        a.name = name == null || name.isEmpty() ? (a.name == null ? id : a.name) : name;
        return a;
    }

    Account user(String id) {
        return id == null ? null : users.get(id);
    }

    Account byName(String name) {
        for (Account a : users.values()) {
            if (a.name.equals(name)) {
                return a;
            }
        }
        return null;
    }

    String avatar(String uid) {
        return Http.FILES + "img/" + net + "/" + uid;
    }

    void follow(String from, String to) {
        follows.computeIfAbsent(from, k -> new TreeSet<>()).add(to);
    }

    boolean follows(String from, String to) {
        return from != null && follows.getOrDefault(from, Collections.emptySet()).contains(to);
    }

    Set<String> following(String uid) {
        return follows.getOrDefault(uid, Collections.emptySet());
    }

    List<String> followers(String uid) {
        List<String> l = new ArrayList<>();
        follows.forEach((from, to) -> {
            if (to.contains(uid)) {
                l.add(from);
            }
        });
        return l;
    }

    List<String> mutual(String uid) {
        List<String> l = new ArrayList<>();
        for (String f : following(uid)) {
            if (follows(f, uid)) {
                l.add(f);
            }
        }
        return l;
    }

    Token issueToken(String uid, String client, boolean withSecret) {
        Token t = new Token();
        t.token = random(32);
        t.secret = withSecret ? random(32) : null;
        t.uid = uid;
        t.client = client;
        tokens.put(t.token, t);
        return t;
    }

    /** Creates a post or comment and bumps the unread counters of those it mentions or answers. */
    Post add(String uid, int kind, String text, long root, long replyTo) {
        Post p = new Post();
        p.id = ++postSeq;
        p.uid = uid;
        p.kind = kind;
        p.text = text == null ? "" : text;
        p.root = root;
        p.replyTo = replyTo;
        p.time = Math.max(System.currentTimeMillis(), posts.isEmpty() ? 0 : posts.lastEntry().getValue().time);
        posts.put(p.id, p);
        boolean comment = kind == COMMENT || kind == REPLY;
        Set<String> bumped = new LinkedHashSet<>();
        for (String m : mentioned(p)) {
            if (!m.equals(uid) && bumped.add(m)) {
                bump(m, comment ? mentionCommentKey : mentionPostKey);
            }
        }
        if (comment || kind == REPOST) {
            for (Post target : new Post[]{posts.get(root), posts.get(replyTo)}) {
                if (target != null && !target.uid.equals(uid) && bumped.add(target.uid)) {
                    bump(target.uid, comment ? commentKey : repostKey);
                }
            }
        }
        return p;
    }

    Set<String> mentioned(Post p) {
        Set<String> ids = new LinkedHashSet<>();
        Matcher m = AT.matcher(p.text);
        while (m.find()) {
            Account a = mentionById ? user(m.group(1)) : byName(m.group(1));
            if (a != null) {
                ids.add(a.id);
            }
        }
        return ids;
    }

    void bump(String uid, String key) {
        if (key != null) {
            unread.computeIfAbsent(uid, k -> new TreeMap<>()).merge(key, 1, Integer::sum);
        }
    }

    int count(String uid, String key) {
        return unread.getOrDefault(uid, Collections.emptyMap()).getOrDefault(key, 0);
    }

    void clear(String uid, String key) {
        Map<String, Integer> m = unread.get(uid);
        if (m != null) {
            m.remove(key);
        }
    }

    /** Removes a post with everything that comments on it. */
    void remove(long id) {
        posts.remove(id);
        posts.values().removeIf(p -> (p.kind == COMMENT || p.kind == REPLY) && p.root == id);
    }

    /** Posts matching the filter, newest first. */
    List<Post> find(Predicate<Post> filter) {
        List<Post> l = new ArrayList<>();
        for (Post p : posts.descendingMap().values()) {
            if (filter.test(p)) {
                l.add(p);
            }
        }
        return l;
    }

    int countOf(long root, int kind) {
        int n = 0;
        for (Post p : posts.values()) {
            if (p.root == root && (p.kind == kind || kind == COMMENT && p.kind == REPLY)) {
                n++;
            }
        }
        return n;
    }

    /** Stores an uploaded picture and returns the URL it is served at. */
    String storePicture(long postId, byte[] bytes) {
        pictures.put(net + "/" + postId, bytes);
        return Http.FILES + "pic/" + net + "/" + postId;
    }

    static <T> List<T> page(List<T> all, int page, int count) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * count);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
    }

    /** Sina-style cursor paging over newest-first posts: since_id (exclusive), max_id (inclusive), page, count. */
    static List<Post> window(List<Post> newestFirst, long sinceId, long maxId, int page, int count) {
        List<Post> l = new ArrayList<>();
        for (Post p : newestFirst) {
            if ((sinceId <= 0 || p.id > sinceId) && (maxId <= 0 || p.id <= maxId)) {
                l.add(p);
            }
        }
        return page(l, page, count);
    }
}
