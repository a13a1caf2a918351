// Stand-in plumbing for the app's outside servers: one HTTP request/response, JSON helpers and generated PNG pictures.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

class Http {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Pictures and avatars the stand-ins hand out live on this covered host. */
    static final String FILES = "http://android1.server.example/stub/";

    /** One request: query, form and multipart text fields merged into params, files kept apart. */
    static class Req {
        String method, scheme, host, path, query;
        byte[] body = new byte[0];
        String contentType = "", acceptEncoding = "", authorization;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();

        static Req read(HttpExchange ex, boolean tls) throws IOException {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.scheme = tls ? "https" : "http";
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "localhost" : host.toLowerCase();
            int colon = host.lastIndexOf(':');
            r.host = colon > 0 && host.indexOf(']') < colon ? host.substring(0, colon) : host;
            r.path = ex.getRequestURI().getRawPath();
            r.path = URLDecoder.decode(r.path.replace("+", "%2B"), StandardCharsets.UTF_8);
            r.query = ex.getRequestURI().getRawQuery();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            r.contentType = ct == null ? "" : ct;
            String ae = ex.getRequestHeaders().getFirst("Accept-Encoding");
            r.acceptEncoding = ae == null ? "" : ae;
            r.authorization = ex.getRequestHeaders().getFirst("Authorization");
            InputStream in = ex.getRequestBody();
            if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            r.body = in.readAllBytes();
            parseForm(r.query, r.params);
            if (r.contentType.toLowerCase().startsWith("multipart/")) {
                r.parseMultipart();
            } else if (r.body.length > 0 && !r.text().trim().startsWith("{") && !r.text().trim().startsWith("[")) {
                parseForm(r.text(), r.params);
            }
            return r;
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        String p(String key) {
            return params.get(key);
        }

        String p(String key, String def) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? def : v;
        }

        long pl(String key, long def) {
            try {
                return Long.parseLong(p(key, "" + def).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int pi(String key, int def) {
            return (int) pl(key, def);
        }

        /** The body as a JSON object: raw JSON, or a form whose single value is that JSON, or the params themselves. */
        JsonObject json() {
            String t = text().trim();
            if (!t.startsWith("{")) {
                t = null;
                for (String v : params.values()) {
                    if (v != null && v.trim().startsWith("{")) {
                        t = v.trim();
                    }
                }
            }
            if (t == null) {
                JsonObject o = new JsonObject();
                params.forEach(o::addProperty);
                return o;
            }
            JsonElement e = JsonParser.parseString(t);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        private void parseMultipart() {
            int b = contentType.indexOf("boundary=");
            if (b < 0) {
                return;
            }
            String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                String name = attr(head, "name");
                if (name == null) {
                    continue;
                }
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (attr(head, "filename") != null) {
                    files.put(name, bytes);
                } else {
                    params.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        private static String attr(String head, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                into.put(k, v);
            }
        }
    }

    static String enc(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }

    /** One response; gzip-compressed only when the client asked for it. */
    static class Resp {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body = new byte[0];
        final Map<String, String> headers = new LinkedHashMap<>();

        static Resp json(Object o) {
            Resp r = new Resp();
            r.body = (o instanceof String ? (String) o : GSON.toJson(o)).getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Resp text(int status, String type, String text) {
            Resp r = new Resp();
            r.status = status;
            r.type = type;
            r.body = text.getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Resp bytes(String type, byte[] b) {
            Resp r = new Resp();
            r.type = type;
            r.body = b;
            return r;
        }

        static Resp redirect(String location) {
            Resp r = text(302, "text/html; charset=utf-8", "<a href=\"" + location + "\">" + location + "</a>");
            r.headers.put("Location", location);
            return r;
        }

        static Resp notFound(String what) {
            return text(404, "text/plain; charset=utf-8", "stand-in: nothing at " + what);
        }

        void send(HttpExchange ex, Req req) throws IOException {
            byte[] out = body;
            if (req != null && req.acceptEncoding.contains("gzip") && out.length > 0) {
                ByteArrayOutputStream z = new ByteArrayOutputStream();
                try (GZIPOutputStream g = new GZIPOutputStream(z)) {
                    g.write(out);
                }
                out = z.toByteArray();
                ex.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            ex.getResponseHeaders().set("Content-Type", type);
            headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
            boolean head = req != null && "HEAD".equals(req.method);
            ex.sendResponseHeaders(status, head || out.length == 0 ? -1 : out.length);
            if (!head && out.length > 0) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out);
                }
            }
            ex.close();
        }
    }

    /** Small insertion-ordered map for JSON replies: obj("a", 1, "b", "x"). Null values are left out. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                m.put((String) kv[i], kv[i + 1]);
            }
        }
        return m;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(JsonObject o, String key, long def) {
        try {
            String s = str(o, key);
            return s == null || s.isEmpty() ? def : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static List<String> strList(JsonObject o, String key) {
        List<String> l = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(key);
        if (e != null && e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> l.add(x.isJsonNull() ? null : x.getAsString()));
        } else if (e != null && e.isJsonPrimitive()) {
            l.add(e.getAsString());
        }
        return l;
    }

    static List<JsonObject> objList(JsonObject o, String key) {
        List<JsonObject> l = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(key);
        if (e != null && e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> {
                if (x.isJsonObject()) {
                    l.add(x.getAsJsonObject());
                }
            });
        }
        return l;
    }

    /** A square single-colour PNG whose colour follows the seed, so each avatar looks different. */
    static byte[] png(String seed, int size) {
        int rgb = seed.hashCode() & 0xFFFFFF | 0x404040;
        size = Math.max(8, Math.min(size, 400));
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                boolean edge = x < size / 8 || y < size / 8 || x >= size - size / 8 || y >= size - size / 8;
                int c = edge ? 0xFFFFFF : rgb;
                raw.write(c >> 16 & 0xFF);
                raw.write(c >> 8 & 0xFF);
                raw.write(c & 0xFF);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
