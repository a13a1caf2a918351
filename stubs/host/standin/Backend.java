// Stand-in for the app's backend (…/interface.s on every backend host): the numbered commands, on in-memory users, devices, verifications, contacts, links, bindings and attentions.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import standin.Http.Req;
import standin.Http.Resp;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.CRC32;

import static standin.Http.num;
import static standin.Http.obj;
import static standin.Http.objList;
import static standin.Http.str;
import static standin.Http.strList;

class Backend {
    /** Commands that need no session token. */
    static final Set<String> OPEN = Set.of("0002", "0003", "0005", "0008", "0009", "1001", "1002", "1003", "1005", "1006", "1007");
    static final int PAGE = 10;
    private static final SecureRandom RANDOM = new SecureRandom();

    static class User {
        int uid;
        String mobile, dev_no, pass_word, verification_code;
        String name, school, company, email, addr, remark, mood, birthday, config;
        long birthday_l, reg_time;
        List<String> tags = new ArrayList<>();
        /** Numbers verified besides the login mobile; replies list the login mobile first, then these. */
        List<String> verification_mobile_list = new ArrayList<>();
        List<Binding> bsi_list = new ArrayList<>();
        List<JsonObject> attentions = new ArrayList<>();
        /** Uploaded address book: mobile_summary to contact name. */
        Map<String, String> contacts = new LinkedHashMap<>();
        boolean uploading;
        int is_sync_local;
        /** Contact-to-SNS links the user made: mobile_summary to accounts. */
        Map<String, List<Link>> relations = new TreeMap<>();
        Set<String> ignored = new LinkedHashSet<>(), enshrined = new LinkedHashSet<>(), reported = new LinkedHashSet<>(),
                recommended = new LinkedHashSet<>();
        List<Notice> notices = new ArrayList<>();
    }

    static class Binding {
        String s_id, access_token, sns_name, avatar;
        int sns_id, is_def;
    }

    static class Link {
        int sns_id;
        String s_id, sns_name, avatar_img_url;
    }

    static class Notice {
        int type;
        String mobile_summary;
    }

    static class Session {
        String token, segmentVersion;
        int uid;
    }

    static class Pending {
        String mobile, mcode, mo_dest_num, pass_word;
        boolean received;
        long time;
    }

    static class Sms {
        String from, to, text, code;
        long time;
    }

    static class Fail extends RuntimeException {
        final String code;
        final List<String> next;

        Fail(String code, String remark, String... next) {
            super(remark);
            this.code = code;
            this.next = next.length == 0 ? null : List.of(next);
        }
    }

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    final Map<String, Long> devices = new LinkedHashMap<>();
    final Map<String, Pending> pending = new LinkedHashMap<>();
    final List<Sms> outbox = new ArrayList<>();
    final List<Sms> inbox = new ArrayList<>();
    final List<Map<String, Object>> suggestions = new ArrayList<>();
    /** What NewVersion (0003) answers: the seeded release until a test publishes another (/stub/version). */
    final Map<String, Object> latestVersion = Seeds.latestVersion();
    /** What RecommendApp (0008) pages through: the seeded apps until a test sets others (/stub/apps). */
    final List<Object> recommendedApps = new ArrayList<>(Seeds.recommendedApps());
    /** The last requests as received, for tests to check what the app sent. */
    final List<JsonObject> requests = new ArrayList<>();
    int uidSeq = 10000;
    private final transient Sina sina;
    private final transient Tencent tencent;
    private final transient Renren renren;

    Backend(Sina sina, Tencent tencent, Renren renren) {
        this.sina = sina;
        this.tencent = tencent;
        this.renren = renren;
    }

    static String summary(String mobile) {
        CRC32 crc = new CRC32();
        crc.update(mobile.getBytes());
        return "" + crc.getValue();
    }

    Resp handle(Req r) {
        Map<String, Object> out = new LinkedHashMap<>();
        JsonObject q;
        try {
            q = r.json();
        } catch (JsonParseException e) {
            q = new JsonObject();
        }
        String code = str(q, "action_code");
        out.put("ret_code", "0000");
        out.put("current_action_code", code);
        requests.add(q);
        if (requests.size() > 200) {
            requests.remove(0);
        }
        try {
            Session s = sessions.get(str(q, "token") == null ? "" : str(q, "token"));
            User u = s == null ? null : users.get(s.uid);
            if (code == null) {
                throw new Fail("9000", "缺少 action_code");
            }
            if (u == null && !OPEN.contains(code)) {
                throw new Fail("1008", "登录已失效，请重新登录", "0005");
            }
            command(code, q, s, u, out);
            Session now = sessions.get(out.get("token") instanceof String ? (String) out.get("token") : str(q, "token") == null ? "" : str(q, "token"));
            if (now != null && users.get(now.uid) != null) {
                List<String> next = nextCodes(now, users.get(now.uid));
                if (!next.isEmpty()) {
                    out.put("next_code", next);
                }
            }
        } catch (Fail f) {
            out.clear();
            out.put("ret_code", f.code);
            out.put("error_remark", f.getMessage());
            out.put("current_action_code", code);
            if (f.next != null) {
                out.put("next_code", f.next);
            }
        }
        return Resp.json(out);
    }

    private void command(String code, JsonObject q, Session s, User u, Map<String, Object> out) {
        switch (code) {
            case "0001":
                out.put("attention_max_num", Seeds.ATTENTION_MAX);
                if (u.mobile != null || !u.bsi_list.isEmpty()) {
                    out.put("bsi_list", u.bsi_list);
                    Binding d = defaultBinding(u);
                    if (d != null) {
                        out.put("s_id", d.s_id);
                        out.put("sns_id", d.sns_id);
                        out.put("access_token", d.access_token);
                    }
                }
                break;
            case "0002":
                out.put("segments", Seeds.segments());
                out.put("mobile_segment_version", Seeds.SEGMENT_VERSION);
                if (s != null) {
                    s.segmentVersion = Seeds.SEGMENT_VERSION;
                }
                break;
            case "0003":
                out.putAll(latestVersion);
                break;
            case "0004": {
                String content = required(q, "content");
                suggestions.add(obj("uid", u.uid, "content", content, "time", System.currentTimeMillis()));
                break;
            }
            case "0005": {
                User v = owner(required(q, "mobile"));
                if (v == null || v.verification_code == null || !v.verification_code.equals(str(q, "verification_code"))) {
                    throw new Fail("1006", "手机号或验证信息不正确");
                }
                out.put("uid", "" + v.uid);
                out.put("token", newSession(v).token);
                break;
            }
            case "0006":
                u.pass_word = required(q, "new_pass_word");
                break;
            case "0007":
                if (!q.has("config_map") || !q.get("config_map").isJsonObject()) {
                    throw new Fail("1000", "缺少 config_map");
                }
                JsonObject config = JsonParser.parseString(config(u)).getAsJsonObject();
                q.getAsJsonObject("config_map").entrySet().forEach(e -> config.add(e.getKey(), e.getValue()));
                u.config = config.toString();
                break;
            case "0008": {
                List<Object> apps = recommendedApps;
                int from = (int) Math.max(0, num(q, "page_no", 0)) * PAGE;
                out.put("recommend_app_list", from >= apps.size() ? List.of() : apps.subList(from, Math.min(apps.size(), from + PAGE)));
                break;
            }
            case "0009":
                devices.put(required(q, "dev_no"), num(q, "c_time", System.currentTimeMillis()));
                break;
            case "1001":
                applyVerification(q, out);
                break;
            case "1002": {
                String mobile = required(q, "mobile");
                Pending p = pending.get(mobile);
                if (p == null) {
                    throw new Fail("2000", "请先获取验证码");
                }
                if (!p.mcode.equals(str(q, "verification_code"))) {
                    throw new Fail("1001", "验证码错误");
                }
                verified(p, str(q, "name"), s, u, out);
                break;
            }
            case "1003": {
                Pending p = pending.get(required(q, "mobile"));
                if (p == null) {
                    throw new Fail("2000", "请先获取验证码");
                }
                if (!p.received) {
                    throw new Fail("1003", "尚未收到验证短信");
                }
                verified(p, null, s, u, out);
                break;
            }
            case "1004": {
                String mobile = required(q, "mobile");
                if (mobile.equals(u.mobile)) {
                    throw new Fail("1000", "不能删除登录手机号");
                }
                if (!u.verification_mobile_list.remove(mobile)) {
                    throw new Fail("2000", "该号码未绑定");
                }
                break;
            }
            case "1005": {
                int snsId = (int) num(q, "sns_id", 0);
                String sId = required(q, "s_id");
                Sns.Account a = verifySns(snsId, sId, str(q, "access_token"));
                User v = boundUser(snsId, sId);
                if (v == null) {
                    v = newUser(null, a.name);
                }
                Binding b = bind(v, snsId, a, str(q, "access_token"));
                loginSet(v, newSession(v), out);
                out.put("s_id", b.s_id);
                out.put("sns_id", b.sns_id);
                out.put("sns_name", b.sns_name);
                out.put("avatar", b.avatar);
                out.put("access_token", b.access_token);
                break;
            }
            case "1006": {
                User v = ownerByPrimary(required(q, "mobile"));
                if (v == null || v.pass_word == null || !v.pass_word.equals(str(q, "pass_word"))) {
                    throw new Fail("1006", "手机号或密码错误");
                }
                loginSet(v, newSession(v), out);
                break;
            }
            case "1007": {
                String devNo = required(q, "dev_no");
                User v = null;
                for (User x : users.values()) {
                    if (devNo.equals(x.dev_no) && x.mobile == null && x.bsi_list.isEmpty()) {
                        v = x;
                    }
                }
                if (v == null) {
                    v = newUser(null, null);
                    v.dev_no = devNo;
                }
                out.put("token", newSession(v).token);
                break;
            }
            case "2007": {
                List<Object> list = new ArrayList<>();
                newSnsContacts(u, true).forEach((summary, type) -> list.add(obj("mobile_summary", summary, "relation_type", type)));
                out.put("new_sns_contact_list", list);
                break;
            }
            case "2008":
                for (String summary : summaries(q)) {
                    if (num(q, "enshrine", 0) == 1) {
                        u.enshrined.add(summary);
                    } else {
                        u.enshrined.remove(summary);
                    }
                }
                break;
            case "2009":
                for (JsonObject c : objList(q, "batch_contact_to_snsusers")) {
                    link(u, str(c, "mobile_summary"), (int) num(c, "sns_id", 0), str(c, "s_id"));
                }
                break;
            case "2010":
                for (JsonObject c : objList(q, "batch_contact_to_snsusers")) {
                    u.ignored.add(key(str(c, "mobile_summary"), (int) num(c, "sns_id", 0), str(c, "s_id")));
                }
                break;
            case "3004":
                for (String summary : summaries(q)) {
                    u.ignored.add(key(summary, (int) num(q, "sns_id", 0), str(q, "s_id")));
                }
                break;
            case "2011":
                reportContacts(q, u, out);
                break;
            case "2012": {
                int snsId = (int) num(q, "sns_id", 0);
                String sId = required(q, "s_id");
                List<Object> list = new ArrayList<>();
                for (String summary : summaries(q)) {
                    link(u, summary, snsId, sId);
                    Map<String, Object> info = contactInfo(u, summary);
                    info.put("s_id", sId);
                    info.put("sns_id", snsId);
                    list.add(info);
                }
                out.put("base_info_list", list);
                break;
            }
            case "2013": {
                int snsId = (int) num(q, "sns_id", 0);
                String sId = str(q, "s_id");
                for (String summary : summaries(q)) {
                    List<Link> links = u.relations.getOrDefault(summary, new ArrayList<>());
                    links.removeIf(l -> l.sns_id == snsId && l.s_id.equals(sId));
                    if (links.isEmpty()) {
                        u.relations.remove(summary);
                    }
                }
                out.put("sns_id", snsId);
                break;
            }
            case "2016":
                for (String summary : summaries(q)) {
                    u.relations.remove(summary);
                }
                break;
            case "2014": {
                List<Object> list = new ArrayList<>();
                for (String summary : summaries(q)) {
                    list.add(contactInfo(u, summary));
                }
                out.put("contacts", list);
                break;
            }
            case "2015": {
                List<Object> list = new ArrayList<>();
                for (String summary : u.contacts.keySet()) {
                    if (u.relations.containsKey(summary)) {
                        Map<String, Object> info = contactInfo(u, summary);
                        info.put("is_binding_self", info.remove("is_binding_sns_self"));
                        list.add(info);
                    }
                }
                out.put("sns_contact_list", list);
                break;
            }
            case "3001": {
                Map<Integer, Map<String, Object>> byType = new TreeMap<>();
                for (Notice n : u.notices) {
                    Map<String, Object> m = byType.computeIfAbsent(n.type, t -> obj("type", t, "mobile_summarys", new ArrayList<String>()));
                    @SuppressWarnings("unchecked") List<String> l = (List<String>) m.get("mobile_summarys");
                    l.add(n.mobile_summary);
                }
                for (Map<String, Object> m : byType.values()) {
                    int size = ((List<?>) m.get("mobile_summarys")).size();
                    boolean reg = (Integer) m.get("type") == 1;
                    m.put("remark", reg ? size + "位联系人加入了" : size + "条新的好友推荐");
                    m.put("size", size);
                    m.put("total_size", reg ? registeredContacts(u).size() : recommendations(u, false).size());
                }
                u.notices.clear();
                out.put("notifyinfos", new ArrayList<>(byType.values()));
                break;
            }
            case "3002": {
                List<Map<String, Object>> all = new ArrayList<>();
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                registeredContacts(u).forEach((summary, v) -> all.add(obj("name", u.contacts.get(summary), "mobile_summary", summary,
                        "reg_time", f.format(new Date(v.reg_time)), "_t", v.reg_time)));
                all.sort((a, b) -> Long.compare((Long) b.get("_t"), (Long) a.get("_t")));
                all.forEach(m -> m.remove("_t"));
                page(all, (int) num(q, "page_no", 0), "newreginfos", out);
                break;
            }
            case "3003":
                page(recommendations(u, true), (int) num(q, "page_no", 0), "snsfrinedrecommends", out);
                break;
            case "3005": {
                List<String> summaries = summaries(q);
                for (JsonObject a : objList(q, "attention_sns_info_list")) {
                    removeAttention(u, a);
                    if (u.attentions.size() >= Seeds.ATTENTION_MAX) {
                        throw new Fail("1000", "最多关注" + Seeds.ATTENTION_MAX + "人");
                    }
                    if (!a.has("mobile_summarys") && !summaries.isEmpty()) {
                        a.add("mobile_summarys", Http.GSON.toJsonTree(summaries));
                    }
                    u.attentions.add(a);
                }
                break;
            }
            case "3006":
                for (JsonObject a : objList(q, "attention_sns_info_list")) {
                    removeAttention(u, a);
                }
                break;
            case "3007":
                out.put("attention_list", u.attentions);
                break;
            case "4001":
            case "4005": {
                int snsId = (int) num(q, "sns_id", 0);
                String sId = required(q, "s_id");
                Sns.Account a = verifySns(snsId, sId, str(q, "access_token"));
                User other = boundUser(snsId, sId);
                if (other != null && other != u) {
                    throw new Fail("4005", "该账号已绑定其他用户");
                }
                Binding b = bind(u, snsId, a, str(q, "access_token"));
                if (u.name == null || u.name.isEmpty()) {
                    u.name = a.name;
                }
                profile(u, out);
                out.put("birthday", u.birthday_l == 0 ? null : new SimpleDateFormat("yyyyMMdd").format(new Date(u.birthday_l)));
                out.put("sns_name", b.sns_name);
                out.put("avatar", b.avatar);
                out.put("config", config(u));
                break;
            }
            case "4002":
                u.mood = str(q, "mood");
                break;
            case "4003":
                updateProfile(q, u);
                break;
            case "4004":
                profile(u, out);
                out.put("mobile", u.mobile);
                out.put("verification_mobile_list", mobiles(u));
                break;
            case "4006": {
                int snsId = (int) num(q, "sns_id", 0);
                String sId = str(q, "s_id");
                Binding gone = null;
                for (Binding b : u.bsi_list) {
                    if (b.sns_id == snsId && b.s_id.equals(sId)) {
                        gone = b;
                    }
                }
                if (gone == null) {
                    throw new Fail("2000", "未绑定该账号");
                }
                u.bsi_list.remove(gone);
                if (gone.is_def == 1 && !u.bsi_list.isEmpty()) {
                    u.bsi_list.get(0).is_def = 1;
                }
                out.put("bsi_list", u.bsi_list);
                break;
            }
            case "4007": {
                int snsId = (int) num(q, "sns_id", 0);
                String sId = str(q, "s_id");
                if (u.bsi_list.stream().noneMatch(b -> b.sns_id == snsId && b.s_id.equals(sId))) {
                    throw new Fail("2000", "未绑定该账号");
                }
                u.bsi_list.forEach(b -> b.is_def = b.sns_id == snsId && b.s_id.equals(sId) ? 1 : 0);
                out.put("bsi_list", u.bsi_list);
                break;
            }
            default:
                throw new Fail("9000", "未知的操作 " + code);
        }
    }

    // ---- verification -------------------------------------------------------------------------

    private void applyVerification(JsonObject q, Map<String, Object> out) {
        String mobile = required(q, "mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail("1000", "手机号格式错误");
        }
        String password = str(q, "pass_word");
        User v = ownerByPrimary(mobile);
        out.put("mo_dest_num", Seeds.SMS_GATEWAY);
        if (password != null && v != null && password.equals(v.pass_word)) {
            // Number and password already belong together: nothing to verify (the app then says so).
            out.put("is_verification", 1);
            out.put("mcode", "");
            return;
        }
        Pending p = new Pending();
        p.mobile = mobile;
        p.mcode = "" + (100000 + RANDOM.nextInt(900000));
        p.mo_dest_num = Seeds.SMS_GATEWAY;
        p.pass_word = password;
        p.time = System.currentTimeMillis();
        pending.put(mobile, p);
        Sms sms = new Sms();
        sms.from = Seeds.SMS_GATEWAY;
        sms.to = mobile;
        sms.code = p.mcode;
        sms.text = "您的验证码是" + p.mcode + "，请在应用中输入完成验证。";
        sms.time = p.time;
        outbox.add(sms);
        out.put("is_verification", 0);
        out.put("mcode", p.mcode);
    }

    /** Test hook: an SMS the user sent; it completes the pending verification of its sender when it carries the code. */
    boolean receiveSms(String from, String to, String text) {
        Sms sms = new Sms();
        sms.from = from;
        sms.to = to;
        sms.text = text;
        sms.time = System.currentTimeMillis();
        inbox.add(sms);
        Pending p = from == null ? null : pending.get(from.replaceAll("^\\+?86", ""));
        if (p != null && text != null && text.contains(p.mcode) && (to == null || to.endsWith(p.mo_dest_num))) {
            p.received = true;
        }
        return p != null && p.received;
    }

    Sms lastSms(String mobile) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i).to.equals(mobile)) {
                return outbox.get(i);
            }
        }
        return null;
    }

    /** The number is proven: add it to the logged-in user, or log in (registering if new) its owner. */
    private void verified(Pending p, String name, Session s, User u, Map<String, Object> out) {
        pending.remove(p.mobile);
        User owner = owner(p.mobile);
        if (u != null && u.mobile != null && !p.mobile.equals(u.mobile)) {
            if (owner != null && owner != u) {
                throw new Fail("1000", "该号码已被其他用户使用");
            }
            if (owner == null) {
                u.verification_mobile_list.add(p.mobile);
                announce(u, p.mobile, 1);
            }
            loginSet(u, s, out);
            return;
        }
        if (owner == null) {
            owner = u != null && u.mobile == null && u.bsi_list.isEmpty() ? u : newUser(null, null);
            owner.mobile = p.mobile;
            owner.dev_no = null;
            owner.reg_time = System.currentTimeMillis();
            announce(owner, p.mobile, 1);
        }
        if (name != null && !name.isEmpty() && (owner.name == null || owner.name.isEmpty())) {
            owner.name = name;
        }
        if (p.pass_word != null && !p.pass_word.isEmpty()) {
            owner.pass_word = p.pass_word;
        }
        if (owner.verification_code == null) {
            owner.verification_code = Sns.random(16);
        }
        loginSet(owner, newSession(owner), out);
    }

    // ---- users and sessions -------------------------------------------------------------------

    private User newUser(String mobile, String name) {
        User v = new User();
        v.uid = ++uidSeq;
        v.mobile = mobile;
        v.name = name;
        v.reg_time = System.currentTimeMillis();
        users.put(v.uid, v);
        return v;
    }

    private Session newSession(User v) {
        Session s = new Session();
        s.token = Sns.random(32);
        s.uid = v.uid;
        sessions.put(s.token, s);
        return s;
    }

    private User ownerByPrimary(String mobile) {
        for (User v : users.values()) {
            if (mobile.equals(v.mobile)) {
                return v;
            }
        }
        return null;
    }

    /** The registered user a number belongs to, by login number or added number. */
    private User owner(String mobile) {
        User v = ownerByPrimary(mobile);
        if (v == null) {
            for (User x : users.values()) {
                if (x.verification_mobile_list.contains(mobile)) {
                    v = x;
                }
            }
        }
        return v;
    }

    private User ownerOfSummary(String summary) {
        for (User v : users.values()) {
            if (v.mobile != null && summary(v.mobile).equals(summary)) {
                return v;
            }
            for (String m : v.verification_mobile_list) {
                if (summary(m).equals(summary)) {
                    return v;
                }
            }
        }
        return null;
    }

    private List<String> mobiles(User v) {
        List<String> l = new ArrayList<>(v.verification_mobile_list);
        if (v.mobile != null) {
            l.add(0, v.mobile);
        }
        return l;
    }

    /** Queues a notice (1 = joined, 2 = new recommendation) for everyone whose address book holds the number. */
    private void announce(User who, String mobile, int type) {
        String summary = summary(mobile);
        for (User x : users.values()) {
            if (x != who && x.contacts.containsKey(summary)) {
                Notice n = new Notice();
                n.type = type;
                n.mobile_summary = summary;
                x.notices.add(n);
            }
        }
    }

    private void loginSet(User v, Session s, Map<String, Object> out) {
        out.put("token", s.token);
        out.put("uid", v.uid);
        out.put("mobile", v.mobile);
        out.put("verification_code", v.verification_code);
        profile(v, out);
        out.put("config", config(v));
        out.put("config_ext", config(v));
        out.put("verification_mobile_list", mobiles(v));
    }

    private void profile(User v, Map<String, Object> out) {
        out.put("name", v.name);
        out.put("school", v.school);
        out.put("company", v.company);
        out.put("birthday_l", v.birthday_l);
        out.put("email", v.email);
        out.put("addr", v.addr);
        out.put("remark", v.remark);
        out.put("tags", v.tags);
        out.put("mood", v.mood);
        out.put("bsi_list", v.bsi_list);
    }

    private String config(User v) {
        return v.config != null ? v.config : Seeds.defaultConfig();
    }

    private void updateProfile(JsonObject q, User u) {
        if (q.has("name")) u.name = str(q, "name");
        if (q.has("school")) u.school = str(q, "school");
        if (q.has("company")) u.company = str(q, "company");
        if (q.has("email")) u.email = str(q, "email");
        if (q.has("addr")) u.addr = str(q, "addr");
        if (q.has("remark")) u.remark = str(q, "remark");
        if (q.has("tags")) u.tags = strList(q, "tags");
        if (q.has("birthday")) {
            try {
                SimpleDateFormat f = new SimpleDateFormat("y-M-d");
                f.setLenient(false);
                u.birthday_l = f.parse(str(q, "birthday")).getTime();
                u.birthday = str(q, "birthday");
            } catch (ParseException | NullPointerException e) {
                throw new Fail("1000", "生日格式错误");
            }
        }
    }

    private Binding defaultBinding(User v) {
        for (Binding b : v.bsi_list) {
            if (b.is_def == 1) {
                return b;
            }
        }
        return v.bsi_list.isEmpty() ? null : v.bsi_list.get(0);
    }

    // ---- SNS accounts -------------------------------------------------------------------------

    private Sns net(int snsId) {
        switch (snsId) {
            case 1:
                return sina.s;
            case 2:
                return tencent.s;
            case 3:
                return renren.s;
            default:
                throw new Fail("1000", "未知的 sns_id " + snsId);
        }
    }

    /** Checks the token against the network's stand-in (Tencent's as "token&secret"); returns the account it belongs to. */
    private Sns.Account verifySns(int snsId, String sId, String accessToken) {
        Sns n = net(snsId);
        String token = accessToken == null ? "" : accessToken;
        String secret = null;
        if (snsId == 2) {
            int amp = token.indexOf('&');
            secret = amp < 0 ? "" : token.substring(amp + 1);
            token = amp < 0 ? token : token.substring(0, amp);
        }
        Sns.Token t = n.tokens.get(token);
        if (t == null || !t.uid.equals(sId) || secret != null && !secret.equals(t.secret)) {
            throw new Fail("4005", "授权已失效，请重新授权");
        }
        return n.user(sId);
    }

    private User boundUser(int snsId, String sId) {
        for (User v : users.values()) {
            for (Binding b : v.bsi_list) {
                if (b.sns_id == snsId && b.s_id.equals(sId)) {
                    return v;
                }
            }
        }
        return null;
    }

    /** One binding per network: a new account replaces the old one; the first binding is the default. */
    private Binding bind(User v, int snsId, Sns.Account a, String accessToken) {
        Binding b = null;
        for (Binding x : v.bsi_list) {
            if (x.sns_id == snsId) {
                b = x;
            }
        }
        boolean isNew = b == null || !b.s_id.equals(a.id);
        if (b == null) {
            b = new Binding();
            b.is_def = v.bsi_list.isEmpty() ? 1 : 0;
            v.bsi_list.add(b);
        }
        b.sns_id = snsId;
        b.s_id = a.id;
        b.access_token = accessToken;
        b.sns_name = a.name;
        b.avatar = net(snsId).avatar(a.id) + "/100";
        if (isNew) {
            for (String m : mobiles(v)) {
                announce(v, m, 2);
            }
        }
        return b;
    }

    // ---- contacts and links -------------------------------------------------------------------

    private static String key(String summary, int snsId, String sId) {
        return summary + "|" + snsId + "|" + sId;
    }

    /** mobile_summarys, each possibly "summary:mobile" (kAssociateNotify on). */
    private List<String> summaries(JsonObject q) {
        List<String> l = new ArrayList<>();
        for (String s : strList(q, "mobile_summarys")) {
            if (s != null && !s.isEmpty()) {
                l.add(s.contains(":") ? s.substring(0, s.indexOf(':')) : s);
            }
        }
        return l;
    }

    private void reportContacts(JsonObject q, User u, Map<String, Object> out) {
        if (!u.uploading) {
            u.contacts.clear();
        }
        u.uploading = num(q, "has_more", 0) == 1;
        u.is_sync_local = (int) num(q, "is_sync_local", 0);
        List<Object> infos = new ArrayList<>();
        for (JsonObject c : objList(q, "contacts")) {
            String name = str(c, "name");
            for (String summary : strList(c, "mobile_summary_list")) {
                if (summary != null && !summary.isEmpty()) {
                    u.contacts.put(summary, name);
                    infos.add(contactInfo(u, summary));
                }
            }
        }
        out.put("contactInfos", infos);
    }

    private void link(User u, String summary, int snsId, String sId) {
        Sns.Account a = net(snsId).user(sId);
        if (summary == null || a == null) {
            throw new Fail("2000", "社交账号不存在: " + sId);
        }
        List<Link> links = u.relations.computeIfAbsent(summary, k -> new ArrayList<>());
        links.removeIf(l -> l.sns_id == snsId && l.s_id.equals(sId));
        Link l = new Link();
        l.sns_id = snsId;
        l.s_id = sId;
        l.sns_name = a.name;
        l.avatar_img_url = net(snsId).avatar(sId) + "/100";
        links.add(l);
        u.ignored.remove(key(summary, snsId, sId));
        u.reported.add(summary + ":3");
    }

    /** Everything known about one number of the caller's address book (QueryContactResponseData.ContactInfo). */
    private Map<String, Object> contactInfo(User u, String summary) {
        User owner = ownerOfSummary(summary);
        List<Link> links = u.relations.getOrDefault(summary, List.of());
        List<Object> relations = new ArrayList<>();
        for (Link l : links) {
            boolean self = owner != null && owner.bsi_list.stream().anyMatch(b -> b.sns_id == l.sns_id && b.s_id.equals(l.s_id));
            relations.add(obj("sns_id", l.sns_id, "s_id", l.s_id, "sns_name", l.sns_name, "is_binding_self", self ? 1 : 0,
                    "avatar_img_url", l.avatar_img_url));
        }
        String name = u.contacts.get(summary);
        Map<String, Object> m = obj("name", name != null ? name : owner != null ? owner.name : null, "mobile_summary", summary,
                "relations", relations, "is_reg", owner != null ? 1 : 0, "is_enshrine", u.enshrined.contains(summary) ? 1 : 0,
                "is_binding_sns_self", owner != null && !owner.bsi_list.isEmpty() ? 1 : 0,
                "relation_type", !links.isEmpty() ? 3 : owner != null ? 1 : 0);
        if (owner != null) {
            m.putAll(obj("addr", owner.addr, "school", owner.school, "company", owner.company, "email", owner.email,
                    "mood", owner.mood, "remark", owner.remark, "tags", owner.tags, "birthday_l", owner.birthday_l));
        }
        Link first = links.isEmpty() ? null : links.get(0);
        Binding def = owner == null ? null : defaultBinding(owner);
        if (first != null) {
            m.putAll(obj("s_id", first.s_id, "sns_id", first.sns_id, "sns_name", first.sns_name, "avatar_img_url", first.avatar_img_url));
        } else if (def != null) {
            m.putAll(obj("s_id", def.s_id, "sns_id", def.sns_id, "sns_name", def.sns_name, "avatar_img_url", def.avatar));
        }
        return m;
    }

    /** Address-book numbers of the caller that belong to other registered users. */
    private Map<String, User> registeredContacts(User u) {
        Map<String, User> m = new LinkedHashMap<>();
        for (String summary : u.contacts.keySet()) {
            User owner = ownerOfSummary(summary);
            if (owner != null && owner != u) {
                m.put(summary, owner);
            }
        }
        return m;
    }

    /** Contacts with news not yet reported by 2007: 1 = joined, 3 = has an SNS account (the owner bound one, or a link exists). */
    private Map<String, Integer> newSnsContacts(User u, boolean markReported) {
        Map<String, Integer> m = new LinkedHashMap<>();
        for (String summary : u.contacts.keySet()) {
            User owner = ownerOfSummary(summary);
            boolean other = owner != null && owner != u;
            int type = u.relations.containsKey(summary) || other && !owner.bsi_list.isEmpty() ? 3 : other ? 1 : 0;
            if (type != 0 && !u.reported.contains(summary + ":" + type)) {
                m.put(summary, type);
                if (markReported) {
                    u.reported.add(summary + ":" + type);
                }
            }
        }
        return m;
    }

    /** SNS accounts bound by registered contacts that the caller has neither linked nor ignored. */
    private List<Map<String, Object>> recommendations(User u, boolean markSeen) {
        List<Map<String, Object>> l = new ArrayList<>();
        registeredContacts(u).forEach((summary, owner) -> {
            for (Binding b : owner.bsi_list) {
                String k = key(summary, b.sns_id, b.s_id);
                boolean linked = u.relations.getOrDefault(summary, List.of()).stream()
                        .anyMatch(x -> x.sns_id == b.sns_id && x.s_id.equals(b.s_id));
                if (linked || u.ignored.contains(k)) {
                    continue;
                }
                Binding mine = null;
                for (Binding x : u.bsi_list) {
                    if (x.sns_id == b.sns_id) {
                        mine = x;
                    }
                }
                boolean follows = mine != null && net(b.sns_id).follows(mine.s_id, b.s_id);
                String name = u.contacts.get(summary);
                l.add(obj("mobile_summary", summary, "contact_name", name, "s_id", b.s_id, "sns_id", b.sns_id,
                        "sns_name", b.sns_name, "avatar_url", b.avatar, "remark", "通讯录联系人 " + name,
                        "is_new", (markSeen ? u.recommended.add(k) : !u.recommended.contains(k)) ? 1 : 0,
                        "is_follow", follows ? 1 : 0));
            }
        });
        return l;
    }

    private void removeAttention(User u, JsonObject a) {
        u.attentions.removeIf(x -> num(x, "sns_id", 0) == num(a, "sns_id", 0) && String.valueOf(str(x, "s_id")).equals(str(a, "s_id")));
    }

    private List<String> nextCodes(Session s, User u) {
        List<String> l = new ArrayList<>();
        if (!u.notices.isEmpty()) {
            l.add("3001");
        }
        if (!newSnsContacts(u, false).isEmpty()) {
            l.add("2007");
        }
        if (!Seeds.SEGMENT_VERSION.equals(s.segmentVersion)) {
            l.add("0002");
        }
        return l;
    }

    private static void page(List<Map<String, Object>> all, int pageNo, String key, Map<String, Object> out) {
        int from = Math.max(0, pageNo) * PAGE;
        out.put(key, from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + PAGE)));
        out.put("has_more", from + PAGE < all.size() ? 1 : 0);
    }

    private static String required(JsonObject q, String key) {
        String v = str(q, key);
        if (v == null || v.trim().isEmpty()) {
            throw new Fail("1000", "缺少参数 " + key);
        }
        return v.trim();
    }
}
