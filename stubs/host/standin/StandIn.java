// Stand-in for every outside server the app talks to (its backend, Sina Weibo, Tencent Weibo, Renren): one process on 127.0.0.1:80 and :443, routed by Host header, plus test hooks under /stub/.
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import standin.Http.Req;
import standin.Http.Resp;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.security.KeyStore;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import static standin.Http.obj;
import static standin.Http.str;

public class StandIn {
    static final Set<String> BACKEND_HOSTS = Set.of("android1.server.example", "api.example", "android1.community.example",
            "android1.service.example", "android1.app.example");
    /** Every request is served under this lock, so the state is never seen half-changed. */
    private static final Object LOCK = new Object();
    private static boolean started;
    private static Sina sina;
    private static Tencent tencent;
    private static Renren renren;
    private static Backend backend;

    static {
        reset();
    }

    /** Starts the stand-in once per JVM; if the ports are held by a running stand-in (other class loader or process), just checks it answers. */
    public static synchronized void ensureStarted() {
        if (started) {
            return;
        }
        HttpServer http = null;
        HttpsServer https = null;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 64);
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 64);
        } catch (BindException e) {
            if (http != null) {
                http.stop(0);
            }
            if (!answers()) {
                throw new IllegalStateException("stand-in: ports 80/443 are held by something that is not the stand-in", e);
            }
            started = true;
            return;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in: cannot listen on 127.0.0.1:80/443", e);
        }
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer server : new HttpServer[]{http, https}) {
            boolean tls = server == https;
            server.createContext("/", ex -> serve(ex, tls));
            server.setExecutor(Executors.newCachedThreadPool(run -> {
                Thread t = new Thread(run, "stand-in");
                t.setDaemon(true);
                return t;
            }));
            // Started from a daemon thread, so the server's dispatcher is a daemon too and never keeps a test JVM alive.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        started = true;
    }

    public static void main(String[] args) throws InterruptedException {
        if (System.getProperty("standin.log") == null) {
            System.setProperty("standin.log", "true");
        }
        ensureStarted();
        System.out.println("stand-in listening on 127.0.0.1:80 and :443 (hooks: http://localhost/stub/state)");
        new CountDownLatch(1).await();
    }

    private static boolean answers() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1/stub/state").openConnection(Proxy.NO_PROXY);
            c.setConnectTimeout(3000);
            c.setReadTimeout(10000);
            int status = c.getResponseCode();
            c.getInputStream().readAllBytes();
            return status == 200;
        } catch (IOException e) {
            return false;
        }
    }

    /** Key store from -Dstandin.keystore (default target/stub-tls/server.p12); made with stubs/tls.sh when missing. */
    private static SSLContext sslContext() {
        File store = new File(System.getProperty("standin.keystore", "target/stub-tls/server.p12"));
        char[] password = System.getProperty("standin.keystorePassword", "standin").toCharArray();
        try {
            File script = new File(System.getProperty("standin.tlsScript", "stubs/tls.sh"));
            if (!store.exists() && script.exists()) {
                File dir = store.getAbsoluteFile().getParentFile();
                new ProcessBuilder("sh", script.getPath(), dir.getPath()).inheritIO().start().waitFor();
            }
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                ks.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, password);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in: no TLS key store at " + store.getAbsolutePath()
                    + " (run stubs/tls.sh " + store.getParent() + ")", e);
        }
    }

    private static void serve(HttpExchange ex, boolean tls) throws IOException {
        Req r = null;
        Resp resp;
        try {
            r = Req.read(ex, tls);
            synchronized (LOCK) {
                resp = route(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            resp = Resp.text(500, "text/plain; charset=utf-8", "stand-in error: " + e);
        }
        if (Boolean.getBoolean("standin.log") && r != null) {
            System.err.println("[stand-in] " + r.method + " " + r.scheme + "://" + r.host + r.path + " -> " + resp.status);
        }
        resp.send(ex, r);
    }

    static Resp route(Req r) {
        if (r.path.startsWith("/stub/")) {
            return hook(r, r.path.substring(6).split("/"));
        }
        if (BACKEND_HOSTS.contains(r.host)) {
            return r.path.endsWith("interface.s") ? backend.handle(r) : Resp.notFound(r.host + r.path);
        }
        switch (r.host) {
            case "api.weibo.com":
                return sina.handle(r);
            case "open.t.qq.com":
                return tencent.handle(r);
            case "graph.renren.com":
                return renren.graph(r);
            case "api.renren.com":
                return renren.rest(r);
            default:
                return Resp.notFound(r.host + r.path);
        }
    }

    static void reset() {
        sina = new Sina();
        tencent = new Tencent();
        renren = new Renren();
        backend = new Backend(sina, tencent, renren);
    }

    // ---- test hooks (any host) ----------------------------------------------------------------

    private static Resp hook(Req r, String[] p) {
        switch (p[0]) {
            case "state":
                return Resp.json(obj("backend", backend, "sina", sina.s, "tencent", tencent.s, "renren", renren.s));
            case "reset":
                reset();
                return Resp.json(obj("reset", true));
            case "sms":
                if (p.length > 1 && p[1].equals("mo")) {
                    JsonObject o = r.json();
                    return Resp.json(obj("matched", backend.receiveSms(str(o, "from"), str(o, "to"), str(o, "text"))));
                }
                if (p.length > 1 && p[1].equals("outbox")) {
                    Backend.Sms sms = backend.lastSms(r.p("mobile", ""));
                    if (sms == null) {
                        Resp none = Resp.json(obj("error", "no SMS sent to " + r.p("mobile", "")));
                        none.status = 404;
                        return none;
                    }
                    return Resp.json(sms);
                }
                return Resp.notFound(r.path);
            case "img":
                return Resp.bytes("image/png", Http.png(r.path.replaceAll("/\\d+$", ""), size(p, 100)));
            case "pic": {
                Sns s = p.length > 2 ? store(p[1]) : null;
                byte[] b = s == null ? null : s.pictures.get(p[1] + "/" + p[2]);
                return b != null ? Resp.bytes(type(b), b) : Resp.bytes("image/png", Http.png(r.path, size(p, 200)));
            }
            case "version":
                // Publishes a release: POST /stub/version {version, size, down_url, remark, enforce}, any of them.
                r.json().entrySet().forEach(e -> backend.latestVersion.put(e.getKey(), e.getValue()));
                return Resp.json(backend.latestVersion);
            case "apps":
                // Sets the apps the backend recommends: POST /stub/apps {"apps": [{app_name, url, icon, remark}, …]}.
                backend.recommendedApps.clear();
                backend.recommendedApps.addAll(Http.objList(r.json(), "apps"));
                return Resp.json(obj("apps", backend.recommendedApps.size()));
            case "files":
                return Resp.bytes("application/vnd.android.package-archive", ("stand-in download " + r.path).getBytes());
            case "sina":
            case "tencent":
            case "renren":
                return p.length > 1 ? fixture(p[0], p[1], r.json()) : Resp.notFound(r.path);
            default:
                return Resp.notFound(r.path);
        }
    }

    private static int size(String[] p, int def) {
        String last = p[p.length - 1];
        return last.matches("\\d{1,3}") && p.length > 2 ? Integer.parseInt(last) : def;
    }

    private static String type(byte[] b) {
        return b.length > 3 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8 ? "image/jpeg"
                : b.length > 3 && b[0] == 'G' && b[1] == 'I' ? "image/gif" : "image/png";
    }

    private static Sns store(String net) {
        return net.equals("sina") ? sina.s : net.equals("tencent") ? tencent.s : net.equals("renren") ? renren.s : null;
    }

    /** Fixtures: POST /stub/{net}/users {id?, name, location?, description?, gender?}, /statuses {...}, /follow {from, to}, /token {user, expires_in? (seconds)}. */
    private static Resp fixture(String net, String what, JsonObject o) {
        Sns s = store(net);
        switch (what) {
            case "users": {
                String id = str(o, "id");
                String name = str(o, "name") != null ? str(o, "name") : str(o, "screen_name") != null ? str(o, "screen_name") : str(o, "nick");
                if (net.equals("tencent")) {
                    if (id == null) {
                        id = "tuser" + (s.users.size() + 1);
                    }
                    if (!id.matches("[A-Za-z0-9_]+")) {
                        return bad("a Tencent account name is letters, digits and _");
                    }
                } else if (id != null && !id.matches("\\d{1,10}")) {
                    return bad(net + " user ids are numbers");
                }
                Sns.Account a = s.addUser(id, name);
                if (str(o, "location") != null) {
                    a.location = str(o, "location");
                }
                if (str(o, "description") != null) {
                    a.description = str(o, "description");
                }
                if (str(o, "gender") != null) {
                    a.gender = str(o, "gender");
                }
                return Resp.json(net.equals("sina") ? sina.user(a, null) : net.equals("tencent") ? tencent.person(a, null) : renren.info(a));
            }
            case "statuses": {
                String uid = str(o, "user");
                if (s.user(uid) == null) {
                    return bad("no " + net + " user " + uid);
                }
                String kind = str(o, "kind") == null ? "post" : str(o, "kind");
                int k = kind.equals("repost") ? Sns.REPOST : kind.equals("comment") ? Sns.COMMENT : kind.equals("reply") ? Sns.REPLY : Sns.POST;
                long root = Http.num(o, "root", 0);
                if (k != Sns.POST && s.posts.get(root) == null) {
                    return bad("no post " + root);
                }
                Sns.Post post;
                if (net.equals("renren")) {
                    String type = str(o, "type") == null ? "status" : str(o, "type");
                    int feedType = type.equals("blog") ? Renren.BLOG : type.equals("photo") ? Renren.PHOTO
                            : type.equals("share") ? Renren.SHARE_LINK : (int) Http.num(o, "feed_type", Renren.STATUS);
                    post = k == Sns.POST ? renren.create(uid, feedType, str(o, "text"), root) : s.add(uid, k, str(o, "text"), root, 0);
                    post.title = str(o, "title");
                    post.url = str(o, "url");
                    post.description = str(o, "description");
                } else {
                    post = s.add(uid, k, str(o, "text"), root, Http.num(o, "reply_to", 0));
                }
                if (o.has("pic") && o.get("pic").getAsBoolean() || post.feedType == Renren.PHOTO) {
                    post.pic = s.storePicture(post.id, Http.png(net + post.id, 240));
                }
                if (o.has("time")) {
                    post.time = Http.num(o, "time", post.time);
                }
                return Resp.json(net.equals("sina") ? (k == Sns.POST || k == Sns.REPOST ? sina.status(post, null, true) : sina.comment(post, null))
                        : net.equals("tencent") ? tencent.tweet(post, null, true) : renren.feed(post));
            }
            case "follow": {
                String from = str(o, "from"), to = str(o, "to");
                if (s.user(from) == null || s.user(to) == null) {
                    return bad("both from and to must be " + net + " users");
                }
                s.follow(from, to);
                if (net.equals("renren")) {
                    s.follow(to, from);
                }
                return Resp.json(obj("from", from, "to", to, "following", true));
            }
            case "token": {
                String uid = str(o, "user");
                if (s.user(uid) == null) {
                    return bad("no " + net + " user " + uid);
                }
                Sns.Token t = s.issueToken(uid, s.clients.isEmpty() ? null : s.clients.keySet().iterator().next(), net.equals("tencent"));
                if (o.has("expires_in")) {
                    t.expires = t.issued + Http.num(o, "expires_in", 0) * 1000;
                }
                return Resp.json(obj("access_token", t.token, "token_secret", t.secret, "uid", uid));
            }
            default:
                return Resp.notFound("/stub/" + net + "/" + what);
        }
    }

    private static Resp bad(String why) {
        Resp r = Resp.json(obj("error", why));
        r.status = 400;
        return r;
    }
}
