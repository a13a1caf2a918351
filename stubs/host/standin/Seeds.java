// Seed data for the outside-server stand-ins: only what the app cannot create itself (latest version, phone segments, recommended apps, SMS gateway, default settings, OAuth clients, the official accounts the app follows).
package standin;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.Http.obj;

final class Seeds {
    /** Number the app's users send their verification SMS to (mo_dest_num). */
    static final String SMS_GATEWAY = "1069012345";
    static final int ATTENTION_MAX = 50;
    static final String SEGMENT_VERSION = "1";

    private Seeds() {
    }

    /** Latest release: the manifest's versionName, so a fresh install is up to date. */
    static Map<String, Object> latestVersion() {
        return obj("version", "1.0", "size", 3, "down_url", Http.FILES + "files/community-1.0.apk",
                "remark", "当前版本", "enforce", 0);
    }

    /** Phone-number segments: first seven digits to area. */
    static Map<String, String> segments() {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("1380013", "北京");
        m.put("1391234", "上海");
        m.put("1502000", "广东 广州");
        m.put("1860571", "浙江 杭州");
        m.put("1890755", "广东 深圳");
        return m;
    }

    static List<Map<String, Object>> recommendedApps() {
        return List.of(
                obj("app_name", "天气通", "url", Http.FILES + "files/weather.apk", "icon", Http.FILES + "img/app/weather/72",
                        "remark", "实时天气预报"),
                obj("app_name", "随手记", "url", Http.FILES + "files/notes.apk", "icon", Http.FILES + "img/app/notes/72",
                        "remark", "简单好用的记事本"),
                obj("app_name", "公交查询", "url", Http.FILES + "files/bus.apk", "icon", Http.FILES + "img/app/bus/72",
                        "remark", "全国城市公交线路查询"));
    }

    /** ConfigSetting JSON a new user starts with: every switch on, default display modes. */
    static String defaultConfig() {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"kAutoSyncASvatar", "kAssociateNotify", "kPushMianSwitch", "kAddFriendNotify",
                "kRecommendNotify", "kSyncNotify", "kBirthdayNotify", "kSpecialsNotify", "kCallSns", "kCallPlace",
                "kSyncCoverInfo", "kSyncTag", "kSyncIntroduce", "kSyncAddress", "kSyncCompany", "kSyncSchool",
                "kSyncBirthday", "kSyncEmail", "kSyncRemark"}) {
            m.put(k, 1);
        }
        m.put("kTimeLineModel", 0);
        m.put("kShowImageModel", 0);
        return Http.GSON.toJson(m);
    }

    /** The official accounts that the app follows (GuideShareTask), on Sina and on Tencent. */
    static void officialAccounts(Sns s) {
        if (s.net.equals("sina")) {
            s.addUser("1234567890", "葡萄");
        } else {
            s.addUser("sample-cn", "葡萄");
        }
    }

    /** OAuth 1.0a consumer key and secret the Tencent client signs with. */
    static void tencentClients(Map<String, String> clients) {
        clients.put("YOUR_TENCENT_APP_KEY", "YOUR_TENCENT_APP_SECRET");
    }

    /** OAuth 2.0 client id (RenrenLoginActivity's) and the secret for /oauth/token and the REST sig. */
    static void renrenClients(Map<String, String> clients) {
        clients.put("YOUR_RENREN_CLIENT_ID", "YOUR_RENREN_CLIENT_SECRET");
    }
}
