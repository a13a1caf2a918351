/*
 * Holds the whole user state in public fields mirrored to one SharedPreferences file. load() reads
 * every key with its default, save() writes all of them in a single commit, and most setters
 * assign and then save. clear() wipes the file and resets the memory-only fields, then reloads so
 * every field returns to its default. Accounts live in parallel per-type fields and the bound
 * array, indexed by SINA, TENCENT and RENREN; storeAccount, checkDefaultType and setBsiList keep
 * the bound flags, token validity and default type consistent. Network work either runs on
 * CommunityHelper's background runner or blocks the calling thread, and results come back through
 * callbacks.
 */
package so.putao.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvezo.core.net.AccessToken;
import com.obvezo.core.net.AuthProvider;
import com.obvezo.core.net.TencentWeiboApi;
import com.obvezo.core.sns.SinaWeiboApi;
import com.obvezo.core.util.DateUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import so.putao.community.businessbean.CatmeMessage;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.businessbean.Recommend;
import so.putao.community.businessbean.SnsCommentLine;
import so.putao.community.businessbean.SnsUser;
import so.putao.community.businessbean.TimeLine;
import so.putao.community.http.bean.BindingSnsExResponseData;
import so.putao.community.http.bean.BindingSnsInfo;
import so.putao.community.http.bean.ConfigSetting;
import so.putao.community.http.bean.ContactToSnsFriendRecommendRequestData;
import so.putao.community.http.bean.ContactToSnsFriendRecommendResponseData;
import so.putao.community.http.bean.QueryAttentionRequest;
import so.putao.community.http.bean.QueryContactRequestData;
import so.putao.community.http.bean.QueryContactResponseData;
import so.putao.community.http.bean.QueryContactResponseData.ContactInfo;
import so.putao.community.http.bean.RelationInfo;
import so.putao.community.http.bean.SnsLoginResponseData;
import so.putao.community.ui.PostSendCallback;

/**
 * The logged-in session. Built once from SharedPreferences "preferences", it loads every persisted
 * field; save() and the setters write them back, clear() empties both. Accounts are typed 1 Sina,
 * 2 Tencent, 3 Renren.
 */
public class UserSession {

    /**
     * These values serve both as SNS ids in server data and as direct indexes into the 4-slot
     * arrays below.
     */
    public static final int SINA = 1;
    public static final int TENCENT = 2;
    public static final int RENREN = 3;

    /**
     * Full ConfigSetting JSON used until the server sends one: notifications and the call card on,
     * avatars and profile fields synced without overwriting what the address book holds, friend
     * mode, pictures shown.
     */
    static final String DEFAULT_CONFIG = "{\"kAutoSyncASvatar\":1,\"kAssociateNotify\":1,\"kPushMianSwitch\":1,"
            + "\"kAddFriendNotify\":1,\"kRecommendNotify\":1,\"kSyncNotify\":1,\"kBirthdayNotify\":1,\"kSpecialsNotify\":1,"
            + "\"kCallSns\":1,\"kCallPlace\":1,\"kSyncCoverInfo\":0,\"kSyncTag\":1,\"kSyncIntroduce\":1,\"kSyncAddress\":1,"
            + "\"kSyncCompany\":1,\"kSyncSchool\":1,\"kSyncBirthday\":1,\"kSyncEmail\":1,\"kSyncRemark\":1,"
            + "\"kTimeLineModel\":0,\"kShowImageModel\":1}";

    /**
     * Endpoint for the synchronous contact query in tryRefresh and the recommendation pages in
     * getRecommends.
     */
    private static final String SERVER_URL = "http://android1.community.example/server/interface.s";

    /** New statuses for the pull-to-refresh header, which shows and zeroes it; nothing counts them yet. */
    public static int newCount;

    /**
     * Source of every persisted field. All writes go through its editor with commit, so they
     * finish before the call returns.
     */
    private final SharedPreferences preferences;
    /**
     * Filled lazily by getAuthProvider and guarded by its own monitor, because providers are
     * requested from both background runnables and the UI thread.
     */
    private final Map<Integer, AuthProvider> providers = new HashMap<Integer, AuthProvider>();
    /**
     * Last own-timeline load per type, in epoch milliseconds. Each slot stays 0 until loaded, so
     * shouldRefresh is true at first.
     */
    private final long[] timelineLoadTimes = new long[4];
    /**
     * Kept in memory only; clear() drops it.
     */
    ResultCallback2 refreshCallback;

    /**
     * Last contact-query reply, persisted as JSON under contact_cache outside save(). load()
     * always leaves it non-null, empty when nothing usable was stored.
     */
    public List<ContactInfo> contactCache;

    public String token;
    /**
     * Stored under the dev_mode key. setLoginFlag writes it as the guest flag, and isGuest and
     * needsProfileUpdate read it.
     */
    private boolean devMode;
    public int uid;
    public String mobile;
    public String verificationCode;
    public String mcode;

    public String name;
    public String school;
    public String company;
    public String email;
    public String remark;
    public String tags;
    public String mood;
    public long birthday;
    public String address;
    public int avatarType;
    public String avatarUrl;
    public String socialAvatarUrl;

    public String configJson;
    /**
     * This field, isWifi, messageList, savingRelations, bindingInfo and refreshCallback are not
     * persisted. load() never touches them, so clear() resets them by hand.
     */
    public boolean contactsLoaded;
    public int imageMode;
    public boolean isWifi;
    public boolean picAlertSuppressed;
    public boolean networkTipsShown;
    /** Sync mode of SyncActivity: 1 the whole contact, 2 the avatar only, 3 the fields chosen in the settings. */
    public int syncBatchSize = 1;

    public String sinaToken;
    public String tencentToken;
    public String renrenToken;
    public String sinaUserId;
    public String tencentUserId;
    public String renrenUid;
    public String sinaName;
    public String tencentName;
    public String renrenName;
    public String sinaAvatar;
    public String tencentAvatar;
    public String renrenAvatar;
    /**
     * Bound flag per type, indexed 1 to 3. isSnsBound also requires a non-empty account id, so a
     * flag alone does not count as bound.
     */
    private final boolean[] bound = new boolean[4];
    public boolean sinaAuthValid;
    public boolean tencentAuthValid;
    public boolean renrenAuthValid;
    /**
     * Mirrors the validity of the default type's token. It is recomputed whenever the default type
     * or any validity flag changes.
     */
    public boolean tokenValid;
    public boolean firstSnsEnabled;
    public boolean secondSnsEnabled;
    public boolean thirdSnsEnabled;
    /**
     * 0 means there is no default account. checkDefaultType moves it to the lowest bound type when
     * the current one is not bound.
     */
    public int defaultSnsType;
    private int bindCount;
    public BindingSnsExResponseData bindingInfo;
    /** An SNS login profile; LandingActivity drops it with the bindings when a reply lists none. */
    public SnsLoginResponseData snsProfile;
    public String snsBindInfo;

    public List<CatmeMessage> messageList;
    /**
     * Unread count; setUnreadCount writes it and saves.
     */
    public int notifyCount;

    /**
     * Set true by tryRefresh just before it queues the relation save. Within this class only
     * clear() sets it back to false.
     */
    public boolean savingRelations;
    public int pendingContactChanges;
    public int pendingAttentionUpdates;
    public int unContactCount;
    private int newRegContactCount;
    public int newRecommendCount;
    public long recommendUpdateTime;
    public int recommendLinkCount;
    public int birthdayCount;
    public int maxAttentionCount;
    public int snsFriendCount;
    public boolean renrenFriendsLoaded;
    public String mobileSegmentVersion;
    public String draftText;

    /**
     * Loading happens in the constructor, so every field can be read as soon as the object exists.
     */
    public UserSession(SharedPreferences sharedPreferences) {
        preferences = sharedPreferences;
        load();
    }

    private void load() {
        SharedPreferences p = preferences;
        // Profile strings default to empty and account strings to null. isSnsBound treats both the
        // same through TextUtils.isEmpty.
        token = p.getString("token", "");
        devMode = p.getBoolean("dev_mode", false);
        uid = p.getInt("uid", 0);
        mobile = p.getString("mobile", "");
        verificationCode = p.getString("verification_code", "");
        mcode = p.getString("mcode", "");
        name = p.getString("name", "");
        school = p.getString("school", "");
        company = p.getString("company", "");
        email = p.getString("email", "");
        remark = p.getString("remark", "");
        tags = p.getString("tags", "");
        mood = p.getString("mood", "");
        birthday = p.getLong("birthday", 0);
        address = p.getString("address", "");
        avatarType = p.getInt("avatar_type", 0);
        avatarUrl = p.getString("avatar_url", "");
        socialAvatarUrl = p.getString("social_avatar_url", "");
        // A missing config falls back to the full default JSON, so a first run already has every
        // setting.
        configJson = p.getString("config_json", DEFAULT_CONFIG);
        imageMode = p.getInt("image_mode", 0);
        networkTipsShown = p.getBoolean("network_tips_shown", false);
        sinaToken = p.getString("sina_token", null);
        tencentToken = p.getString("tencent_token", null);
        renrenToken = p.getString("renren_token", null);
        sinaUserId = p.getString("sina_user_id", null);
        tencentUserId = p.getString("tencent_user_id", null);
        renrenUid = p.getString("renren_uid", null);
        sinaName = p.getString("sina_name", null);
        tencentName = p.getString("tencent_name", null);
        renrenName = p.getString("renren_name", null);
        sinaAvatar = p.getString("sina_avatar", null);
        tencentAvatar = p.getString("tencent_avatar", null);
        renrenAvatar = p.getString("renren_avatar", null);
        for (int type = SINA; type <= RENREN; type++) {
            // Each type has its own key, e.g. bound_2 for TENCENT. Slot 0 is neither read nor
            // written by these loops.
            bound[type] = p.getBoolean("bound_" + type, false);
        }
        sinaAuthValid = p.getBoolean("auth_valid_1", false);
        tencentAuthValid = p.getBoolean("auth_valid_2", false);
        renrenAuthValid = p.getBoolean("auth_valid_3", false);
        // Enabled flags default to true, unlike the validity and bound flags, so every network
        // starts switched on.
        firstSnsEnabled = p.getBoolean("sns_enabled_1", true);
        secondSnsEnabled = p.getBoolean("sns_enabled_2", true);
        thirdSnsEnabled = p.getBoolean("sns_enabled_3", true);
        defaultSnsType = p.getInt("default_sns_type", 0);
        // Derived rather than stored. It needs the per-type validity flags and defaultSnsType read
        // just above, so it must stay after them.
        tokenValid = isAuthValid(defaultSnsType);
        bindCount = p.getInt("bind_count", 0);
        notifyCount = p.getInt("notify_count", 0);
        pendingContactChanges = p.getInt("pending_contact_changes", 0);
        unContactCount = p.getInt("un_contact_count", 0);
        newRegContactCount = p.getInt("new_reg_contact_count", 0);
        newRecommendCount = p.getInt("new_recommend_count", 0);
        recommendUpdateTime = p.getLong("recommend_update_time", 0);
        birthdayCount = p.getInt("birthday_count", 0);
        // Up to 50 followed accounts until setAttentionMaxNum stores another limit.
        maxAttentionCount = p.getInt("max_attention_count", 50);
        renrenFriendsLoaded = p.getBoolean("renren_friends_loaded", false);
        mobileSegmentVersion = p.getString("mobile_segment_version", "");
        draftText = p.getString("draft_text", "");
        // Read last. A missing or unparsable entry yields an empty list rather than null.
        contactCache = loadContactCache(p);
    }

    /**
     * Writes every persisted field.
     */
    public void save() {
        // An emptied config is replaced by the default before writing, so the stored config is
        // never empty.
        if (TextUtils.isEmpty(configJson)) {
            configJson = DEFAULT_CONFIG;
        }
        // One editor and one commit per save. Every setter that calls save therefore rewrites all
        // keys, not just its own.
        SharedPreferences.Editor e = preferences.edit();
        e.putString("token", token);
        e.putBoolean("dev_mode", devMode);
        e.putInt("uid", uid);
        e.putString("mobile", mobile);
        e.putString("verification_code", verificationCode);
        e.putString("mcode", mcode);
        e.putString("name", name);
        e.putString("school", school);
        e.putString("company", company);
        e.putString("email", email);
        e.putString("remark", remark);
        e.putString("tags", tags);
        e.putString("mood", mood);
        e.putLong("birthday", birthday);
        e.putString("address", address);
        e.putInt("avatar_type", avatarType);
        e.putString("avatar_url", avatarUrl);
        e.putString("social_avatar_url", socialAvatarUrl);
        e.putString("config_json", configJson);
        e.putInt("image_mode", imageMode);
        e.putBoolean("network_tips_shown", networkTipsShown);
        e.putString("sina_token", sinaToken);
        e.putString("tencent_token", tencentToken);
        e.putString("renren_token", renrenToken);
        e.putString("sina_user_id", sinaUserId);
        e.putString("tencent_user_id", tencentUserId);
        e.putString("renren_uid", renrenUid);
        e.putString("sina_name", sinaName);
        e.putString("tencent_name", tencentName);
        e.putString("renren_name", renrenName);
        e.putString("sina_avatar", sinaAvatar);
        e.putString("tencent_avatar", tencentAvatar);
        e.putString("renren_avatar", renrenAvatar);
        for (int type = SINA; type <= RENREN; type++) {
            e.putBoolean("bound_" + type, bound[type]);
        }
        e.putBoolean("auth_valid_1", sinaAuthValid);
        e.putBoolean("auth_valid_2", tencentAuthValid);
        e.putBoolean("auth_valid_3", renrenAuthValid);
        e.putBoolean("sns_enabled_1", firstSnsEnabled);
        e.putBoolean("sns_enabled_2", secondSnsEnabled);
        e.putBoolean("sns_enabled_3", thirdSnsEnabled);
        e.putInt("default_sns_type", defaultSnsType);
        e.putInt("bind_count", bindCount);
        e.putInt("notify_count", notifyCount);
        e.putInt("pending_contact_changes", pendingContactChanges);
        e.putInt("un_contact_count", unContactCount);
        e.putInt("new_reg_contact_count", newRegContactCount);
        e.putInt("new_recommend_count", newRecommendCount);
        e.putLong("recommend_update_time", recommendUpdateTime);
        e.putInt("birthday_count", birthdayCount);
        e.putInt("max_attention_count", maxAttentionCount);
        e.putBoolean("renren_friends_loaded", renrenFriendsLoaded);
        e.putString("mobile_segment_version", mobileSegmentVersion);
        e.putString("draft_text", draftText);
        e.commit();
    }

    /**
     * Empties the stored session and every field (logout).
     */
    public void clear() {
        // Wipes every key of this file, including contact_cache and the flags written outside
        // save(). The separate app_preferences file, holding first launch, version code and upload
        // time, is left untouched.
        preferences.edit().clear().commit();
        messageList = null;
        contactsLoaded = false;
        isWifi = false;
        savingRelations = false;
        bindingInfo = null;
        refreshCallback = null;
        // Reloading after the wipe sets every persisted field back to its default and yields an
        // empty contact cache.
        load();
    }

    /**
     * Malformed JSON makes Gson throw a RuntimeException subtype. It is caught here, so a broken
     * cache only causes tryRefresh to query again.
     */
    public List<ContactInfo> loadContactCache(SharedPreferences sharedPreferences) {
        String json = sharedPreferences.getString("contact_cache", null);
        List<ContactInfo> infos = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                infos = new Gson().fromJson(json, new TypeToken<List<ContactInfo>>() {
                }.getType());
            } catch (RuntimeException e) {
                infos = null;
            }
        }
        return infos == null ? new ArrayList<ContactInfo>() : infos;
    }

    // ---- account ----

    public void setToken(String token) {
        this.token = token;
        save();
    }

    public boolean isLoggedIn() {
        // An empty or null token means logged out; the guest flag plays no part.
        return !TextUtils.isEmpty(token);
    }

    /**
     * true for the guest (device) login, false for an account login.
     */
    public void setLoginFlag(boolean guest) {
        devMode = guest;
        save();
    }

    public boolean isGuest() {
        return devMode;
    }

    public boolean hasCachedProfile() {
        // A non-empty name is taken to mean a profile was loaded before.
        return !TextUtils.isEmpty(name);
    }

    /**
     * A guest flag left on a session that holds a registered account (only account logins give a
     * uid).
     */
    public boolean needsProfileUpdate() {
        return devMode && uid != 0;
    }

    public boolean isGuideDisabled() {
        // Read from preferences on each call; no method of this class writes this key.
        return preferences.getBoolean("guide_disabled", false);
    }

    private static SharedPreferences appPreferences(Context context) {
        // A second file, apart from the session file, so logout through clear() keeps the
        // first-launch flag, saved version code and upload time.
        return context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public boolean checkFirstLaunch(Context context) {
        // Defaults to true, so a fresh install or a wiped app_preferences counts as a first
        // launch.
        return appPreferences(context).getBoolean("first_launch", true);
    }

    public void setFirstLaunch(Context context, boolean firstLaunch) {
        appPreferences(context).edit().putBoolean("first_launch", firstLaunch).commit();
    }

    public int getSavedVersionCode(Context context) {
        return appPreferences(context).getInt("version_code", 0);
    }

    public void setSavedVersionCode(Context context, int versionCode) {
        appPreferences(context).edit().putInt("version_code", versionCode).commit();
    }

    public long getLastUploadTime(Context context) {
        // No method of this class writes last_upload_time, so the 0 default shows until another
        // writer stores it.
        return appPreferences(context).getLong("last_upload_time", 0);
    }

    // ---- profile ----

    public void setNickName(String name) {
        this.name = name;
        save();
    }

    public void setSchool(String school) {
        this.school = school;
        save();
    }

    public void setCompany(String company) {
        this.company = company;
        save();
    }

    public void setEmail(String email) {
        this.email = email;
        save();
    }

    public void setLocation(String address) {
        this.address = address;
        save();
    }

    /**
     * text as the birthday dialog sends it, e.g. "1990-3-7".
     */
    public void setBirthday(String text) {
        // Whatever DateUtil.parseDate returns is stored as is. A value not above 0 then reads back
        // as no birthday in getBirthdayText.
        birthday = DateUtil.parseDate(text);
        save();
    }

    public String getBirthdayText() {
        return birthday > 0 ? DateUtil.formatDate(birthday) : "";
    }

    public void saveMood(String mood) {
        this.mood = mood;
        save();
    }

    public int getHeadImageRes() {
        // Always the same drawable, whatever avatarType or avatarUrl hold.
        return R.drawable.bg_weibo_head_01;
    }

    public boolean hasSelfContact() {
        // Requires both a session token and at least one account that isSnsBound accepts.
        return isLoggedIn() && isAnyBound();
    }

    /**
     * The user as a list row: id 0, the default account as its network, every bound account as a
     * relation.
     */
    public NativeContact getSelfContact() {
        NativeContact self = new NativeContact();
        self.name = name;
        List<RelationInfo> relations = new ArrayList<RelationInfo>();
        // Types are visited from 1 to 3, so the relation list is ordered by type.
        for (int type = SINA; type <= RENREN; type++) {
            if (isSnsBound(type)) {
                relations.add(new RelationInfo(type, getSnsBindInfo(type), getUserName(type), 1, getAvatar(type), 0));
            }
        }
        // A bound default type wins. Otherwise the sns_id of the first bound relation is used, and
        // with nothing bound the result is 0.
        int type = isSnsBound(defaultSnsType) ? defaultSnsType : (relations.isEmpty() ? 0 : relations.get(0).sns_id);
        // With nothing bound the row keeps only the name and no network fields.
        if (type != 0) {
            self.sns_id = type;
            self.s_id = getSnsBindInfo(type);
            self.sns_name = getUserName(type);
            self.avatar_img_url = getAvatar(type);
        }
        self.relations = relations;
        // sns_list carries the same relations serialized as JSON, so readers of either field see
        // the same accounts.
        self.sns_list = new Gson().toJson(relations, new RelationListTypeToken2(this).getType());
        self.is_reg = 1;
        self.is_binding_sns_self = 1;
        return self;
    }

    public static boolean isSelf(String sId, int snsId) {
        // Compares with the account id this session holds for that type. An unknown type yields
        // null and therefore false.
        String own = CommunityHelper.getPreferences().getSnsBindInfo(snsId);
        return own != null && own.equals(sId);
    }

    public void refreshUserInfo(ResultCallback2 callback) {
        CommunityHelper.runInBackground(new MeInfoFetchRunnable(this, callback));
    }

    /**
     * Told after each profile refresh.
     */
    public void setRefreshCallback(ResultCallback2 callback) {
        refreshCallback = callback;
    }

    /** Keeps the profile and config of an SNS login reply; the caller saves. */
    public void keepProfile(SnsLoginResponseData result) {
        // Profile fields take the reply's values even when those are null, so a partial reply
        // blanks them in memory until a later save persists that.
        uid = result.uid;
        mobile = result.mobile;
        verificationCode = result.verification_code;
        name = result.name;
        school = result.school;
        company = result.company;
        birthday = result.birthday_l;
        email = result.email;
        address = result.addr;
        remark = result.remark;
        tags = result.getTags();
        mood = result.mood;
        // config_ext is optional, so an empty one keeps the current config instead of blanking it.
        // The raw string is stored unparsed here, unlike in applyConfigExt.
        if (!TextUtils.isEmpty(result.config_ext)) {
            configJson = result.config_ext;
        }
    }

    // ---- config ----

    /**
     * Stores a ConfigSetting JSON (login replies' config_ext, or the edited settings); an empty or
     * unreadable one keeps the current config.
     */
    public void applyConfigExt(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        Gson gson = new Gson();
        ConfigSetting setting;
        try {
            setting = gson.fromJson(json, new ConfigSettingTypeToken3(this).getType());
        } catch (RuntimeException e) {
            return;
        }
        // Gson returns null for a JSON literal null, and that case is skipped like a parse
        // failure.
        if (setting != null) {
            // Parsing and re-serializing reduces the JSON to the ConfigSetting fields: unknown
            // keys are dropped, and only what Gson writes back for that type is kept.
            configJson = gson.toJson(setting, new ConfigSettingTypeToken4(this).getType());
            save();
        }
    }

    public void setImageMode(int mode) {
        imageMode = mode;
        save();
    }

    public void setWifiConnected(boolean wifi) {
        // Not saved. The Wi-Fi state lives in memory only and clear() resets it.
        isWifi = wifi;
    }

    public void setNetworkTipsShown(boolean shown) {
        networkTipsShown = shown;
        save();
    }

    // ---- relations of the phone book ----

    public void loadRelations(boolean force, ResultCallback callback) {
        CommunityHelper.runInBackground(new ResponseCallbackRunnable(this, force, callback));
    }

    public void markContactsLoaded(boolean loaded) {
        contactsLoaded = loaded;
    }

    /**
     * Queries the phone book's server data (code 2014 by mobile summaries; without force the
     * stored reply is reused when there is one), merges it into the contacts, stores their SNS
     * relations and asks for the followed accounts. false when not logged in, the contacts are not
     * loaded yet or the query failed.
     */
    public boolean tryRefresh(boolean force) {
        // The contact query runs on the calling thread, so callers must be off the UI thread. The
        // checks below return false before any network call.
        if (!isLoggedIn()) {
            return false;
        }
        List<NativeContact> contacts = CommunityHelper.getContactStore().getContacts();
        // A null list means the contact store has not loaded yet; an empty list still goes ahead.
        if (contacts == null) {
            return false;
        }
        List<ContactInfo> infos = contactCache;
        // Without force the cached reply is reused. An empty cache also triggers a query, so a
        // phone book the server knows nothing about is queried on every call.
        if (force || infos == null || infos.isEmpty()) {
            List<String> summaries = new ArrayList<String>();
            for (NativeContact contact : contacts) {
                // Contacts without a mobiles map are skipped; every summary of every other contact
                // goes into one request.
                if (contact.mobiles != null) {
                    summaries.addAll(contact.mobiles.values());
                }
            }
            QueryContactRequestData request = new QueryContactRequestData(summaries, 0);
            QueryContactResponseData response;
            try {
                response = request.getObject(CommunityHelper.getApiClient().post(SERVER_URL, request.getData())
                        .execute().getBody());
            } catch (IOException e) {
                return false;
            }
            if (!response.isSuccess()) {
                return false;
            }
            // A success with no contacts list becomes an empty list, so neither the loop below nor
            // the cache sees null.
            infos = response.contacts != null ? response.contacts : new ArrayList<ContactInfo>();
            contactCache = infos;
            // Persisted directly under contact_cache, outside save(), so loadContactCache finds it
            // on the next start.
            preferences.edit().putString("contact_cache", new Gson().toJson(infos)).commit();
        }
        CommunityHelper.mergeContactInfos();

        Gson gson = new Gson();
        Map<String, NativeContact> bySummary = CommunityHelper.getContactStore().getContactMap();
        // relations holds each relation once per contact, type and account. linked maps a contact
        // id to its relation JSON, and unlinked holds the ids left without relations.
        Map<String, RelationInfo> relations = new HashMap<String, RelationInfo>();
        Map<String, String> linked = new HashMap<String, String>();
        Map<String, String> unlinked = new HashMap<String, String>();
        for (ContactInfo info : infos) {
            NativeContact contact = bySummary.get(info.mobile_summary);
            if (contact == null) {
                continue;
            }
            String id = Long.toString(contact.id);
            // A contact with two numbers can get two infos, and an info with relations always
            // wins. Example: contact 7 gets number A without relations, then B with one. A puts 7
            // in unlinked with an empty list; B then sets its relations and moves 7 to linked.
            if (info.relations != null && !info.relations.isEmpty()) {
                for (RelationInfo relation : info.relations) {
                    // Each relation is tagged with the phone-book id of its contact before it is
                    // stored.
                    relation.mobileId = contact.id;
                    // Key example: contact 7, type 1 and account abc give 7:1:abc, so a relation
                    // repeated for the same contact collapses to one entry.
                    relations.put(id + ":" + relation.sns_id + ":" + relation.s_id, relation);
                }
                String json = gson.toJson(info.relations, new RelationListTypeToken(this).getType());
                linked.put(id, json);
                unlinked.remove(id);
                contact.setSnsList(json);
            } else if (!linked.containsKey(id)) {
                unlinked.put(id, "");
                contact.sns_list = "";
            }
        }
        CommunityHelper.getContactStore().updateContactInfos(infos);
        // Set just before the save is queued; nothing in this method clears it.
        savingRelations = true;
        // The database writes run in the background, so the return value says nothing about
        // whether they finished.
        CommunityHelper.runInBackground(new RelationSaveRunnable(this, relations, linked, unlinked));

        QueryAttentionRequest attentionRequest = new QueryAttentionRequest();
        // The followed-accounts query is sent asynchronously and does not affect the return value.
        CommunityHelper.postEntityAsync(attentionRequest.getData(), new QueryAttentionCallback(this, attentionRequest));
        // true means the merge ran, even though the relation save and the attention query may
        // still be pending.
        return true;
    }

    public void setPendingContactChanges(int count) {
        pendingContactChanges = count;
        save();
    }

    /**
     * Checks in the background whether the contact's link still holds and updates the phone book.
     */
    public void updateContactSns(NativeContact contact, int snsId) {
        CommunityHelper.runInBackground(new ContactLinkCheckRunnable(this, contact, snsId));
    }

    /**
     * Names the linked SNS user after the contact.
     */
    public void saveSnsUserName(String sId, int snsId, String contactName) {
        CommunityHelper.getDatabaseHelper().getSnsDao().updateSnsFields(sId, snsId, contactName, null, null, null,
                null, null, null);
    }

    /**
     * Marks the SNS user as a friend (linked).
     */
    public void markSnsUserAdded(String sId, int snsId) {
        // Looks up the local row by account id and type, and passes cursor column 0 to updateSns
        // as the row id.
        android.database.Cursor cursor = CommunityHelper.getDatabaseHelper().getSnsDao().findSnsByIds(sId, snsId);
        try {
            if (cursor.moveToFirst()) {
                CommunityHelper.getDatabaseHelper().getSnsDao().updateSns(cursor.getLong(0), null, null, null, null,
                        null, null, null, null, null, null, null, 1);
            }
        } finally {
            // The finally closes the cursor whether a row matched or not, and also when the update
            // throws.
            cursor.close();
        }
    }

    // ---- SNS accounts ----

    /**
     * Bound and still holding the account (callers may null the account fields directly).
     */
    public boolean isSnsBound(int type) {
        // The range check runs before indexing bound, so type 0 or an out-of-range type returns
        // false instead of throwing.
        return type >= SINA && type <= RENREN && bound[type] && !TextUtils.isEmpty(getSnsBindInfo(type));
    }

    public boolean isSinaBound() {
        return isSnsBound(SINA);
    }

    public boolean isTencentBound() {
        return isSnsBound(TENCENT);
    }

    public boolean isRenrenBound() {
        return isSnsBound(RENREN);
    }

    public boolean isAnyBound() {
        return isSnsBound(SINA) || isSnsBound(TENCENT) || isSnsBound(RENREN);
    }

    /**
     * Marks the account of that type bound after an authorization (its token is then valid) or
     * no longer bound (e.g. its token was refused).
     */
    public void setBound(int type, boolean isBound) {
        if (type >= SINA && type <= RENREN) {
            bound[type] = isBound;
            // bound is set first, so the save inside setAuthorized persists it together with the
            // validity. An out-of-range type changes and saves nothing.
            setAuthorized(type, isBound);
        }
    }

    public int getBindCount() {
        return bindCount;
    }

    /**
     * Saves the count on its own; setBsiList overwrites it with the list size on every reply.
     */
    public void setBindCount(int count) {
        bindCount = count;
        save();
    }

    /**
     * The account id of that type.
     */
    public String getSnsBindInfo(int type) {
        switch (type) {
            case SINA:
                return sinaUserId;
            case TENCENT:
                return tencentUserId;
            case RENREN:
                return renrenUid;
            default:
                return null;
        }
    }

    public String getUserName(int type) {
        switch (type) {
            case SINA:
                return sinaName;
            case TENCENT:
                return tencentName;
            case RENREN:
                return renrenName;
            default:
                // Unlike the other per-type getters, an unknown type such as 0 falls back to the
                // user's own name instead of null.
                return name;
        }
    }

    private String getAvatar(int type) {
        switch (type) {
            case SINA:
                return sinaAvatar;
            case TENCENT:
                return tencentAvatar;
            case RENREN:
                return renrenAvatar;
            default:
                return null;
        }
    }

    /**
     * Used by storeAccount to compare an incoming token with the stored one.
     */
    private String getToken(int type) {
        switch (type) {
            case SINA:
                return sinaToken;
            case TENCENT:
                return tencentToken;
            case RENREN:
                return renrenToken;
            default:
                return null;
        }
    }

    /**
     * Type 0 or any unknown type is never valid, so with no default account tokenValid is false.
     */
    private boolean isAuthValid(int type) {
        switch (type) {
            case SINA:
                return sinaAuthValid;
            case TENCENT:
                return tencentAuthValid;
            case RENREN:
                return renrenAuthValid;
            default:
                return false;
        }
    }

    /**
     * Marks the token of that type valid or not (AuthProvider clears it on expired-token errors).
     */
    public void setAuthorized(int type, boolean valid) {
        switch (type) {
            case SINA:
                sinaAuthValid = valid;
                break;
            case TENCENT:
                tencentAuthValid = valid;
                break;
            case RENREN:
                renrenAuthValid = valid;
                break;
            default:
                return;
        }
        // Recomputed even when another type changed, because only the default type's validity
        // decides tokenValid.
        tokenValid = isAuthValid(defaultSnsType);
        save();
        // Only an invalidation broadcasts; becoming valid is saved without notice.
        if (!valid) {
            // The main screen's bind tips ask to authorize the account again.
            CommunityHelper.getInstance().getContext().sendBroadcast(new Intent("action_sns_token").putExtra("sns_id", type));
        }
    }

    public void setSnsEnabled(int type, boolean enabled) {
        switch (type) {
            case SINA:
                firstSnsEnabled = enabled;
                break;
            case TENCENT:
                secondSnsEnabled = enabled;
                break;
            case RENREN:
                thirdSnsEnabled = enabled;
                break;
            // An unknown type returns before save, so nothing is written.
            default:
                return;
        }
        save();
    }

    /**
     * One account of that type; a null token and id unbind it. A new token counts as valid, the
     * same token keeps the validity it had (a refused token stays refused).
     */
    private void storeAccount(int type, String accessToken, String accountId, String accountName, String avatar) {
        // An entry counts as bound when it carries either a token or an id.
        boolean isBound = accessToken != null || accountId != null;
        if (!isBound) {
            accountName = null;
            avatar = null;
        }
        // Worked cases: unbinding gives false; a new or changed token gives true; the same token
        // as stored keeps isAuthValid. So a token that setAuthorized marked invalid stays invalid
        // when a reply repeats it, until a different token arrives.
        boolean valid = isBound && (!TextUtils.equals(accessToken, getToken(type)) || isAuthValid(type));
        switch (type) {
            case SINA:
                sinaToken = accessToken;
                sinaUserId = accountId;
                // On bind, a null name or avatar keeps the stored one, so a list entry without
                // them does not erase it. On unbind both are cleared.
                sinaName = accountName != null || !isBound ? accountName : sinaName;
                sinaAvatar = avatar != null || !isBound ? avatar : sinaAvatar;
                sinaAuthValid = valid;
                break;
            case TENCENT:
                tencentToken = accessToken;
                tencentUserId = accountId;
                tencentName = accountName != null || !isBound ? accountName : tencentName;
                tencentAvatar = avatar != null || !isBound ? avatar : tencentAvatar;
                tencentAuthValid = valid;
                break;
            case RENREN:
                renrenToken = accessToken;
                renrenUid = accountId;
                renrenName = accountName != null || !isBound ? accountName : renrenName;
                renrenAvatar = avatar != null || !isBound ? avatar : renrenAvatar;
                renrenAuthValid = valid;
                break;
            default:
                return;
        }
        // Reached only for types 1 to 3, since the default branch returns first. Nothing is saved
        // here; callers save.
        bound[type] = isBound;
    }

    private void checkDefaultType() {
        if (!isSnsBound(defaultSnsType)) {
            defaultSnsType = 0;
            // The loop stops at the first bound type. Example: default 1 unbound with types 2 and
            // 3 bound gives 2; nothing bound leaves 0.
            for (int type = SINA; type <= RENREN && defaultSnsType == 0; type++) {
                if (isSnsBound(type)) {
                    defaultSnsType = type;
                }
            }
        }
        // Runs in both branches, so tokenValid follows the default even when it did not change.
        tokenValid = isAuthValid(defaultSnsType);
    }

    /**
     * The whole bind list from a reply: each entry stores its account (Tencent's access_token is
     * "token&secret"), is_def marks the default, types not in the list are unbound. A null list
     * leaves everything as it is. fromActivation is true for the periodic activation reply.
     */
    public void setBsiList(List<BindingSnsInfo> list, boolean fromActivation) {
        // A null list means no information and changes nothing, while an empty list unbinds every
        // type.
        if (list == null) {
            return;
        }
        boolean[] listed = new boolean[4];
        for (BindingSnsInfo info : list) {
            // Types outside 1 to 3 are skipped, so they bind nothing and cannot index listed out
            // of range.
            if (info.sns_id < SINA || info.sns_id > RENREN) {
                continue;
            }
            listed[info.sns_id] = true;
            storeAccount(info.sns_id, info.access_token, info.s_id, info.sns_name, info.avatar);
            // When several entries set is_def the last one wins, and checkDefaultType later
            // replaces it if that type ended up unbound.
            if (info.is_def == 1) {
                defaultSnsType = info.sns_id;
            }
        }
        for (int type = SINA; type <= RENREN; type++) {
            if (!listed[type]) {
                // Unlisted types go through storeAccount with all nulls, which clears the token,
                // id, name, avatar and validity.
                storeAccount(type, null, null, null, null);
            }
        }
        // Counts the raw list, so an entry with a skipped type still adds one.
        bindCount = list.size();
        // Runs after every entry is stored, so the default can fall back to any type bound
        // anywhere in the list.
        checkDefaultType();
        save();
        // The main screen's bind tips go once every network is bound.
        CommunityHelper.getInstance().getContext().sendBroadcast(new Intent("action_weibo_bind").putExtra("bindsize", bindCount));
    }

    /**
     * Stores one account from its token (id: userId, for Tencent name; Tencent keeps
     * "token&secret") and the bind reply's name and avatar; a null token unbinds that type.
     */
    public void saveSnsBinding(AccessToken accessToken, int type, BindingSnsExResponseData response) {
        if (accessToken == null) {
            storeAccount(type, null, null, null, null);
        } else {
            String tokenText = accessToken.accessToken;
            String accountId = accessToken.userId;
            // For TENCENT the refresh token is appended after an ampersand so one string carries
            // both, and the account id prefers the token's name over its userId. Example: token t1
            // and refresh token r1 give t1&r1.
            if (type == TENCENT) {
                if (!TextUtils.isEmpty(accessToken.refreshToken)) {
                    tokenText = tokenText + "&" + accessToken.refreshToken;
                }
                accountId = accessToken.name != null ? accessToken.name : accessToken.userId;
            }
            storeAccount(type, tokenText, accountId, response != null ? response.sns_name : null,
                    response != null ? response.avatar : null);
        }
        // Replaced even on unbind, so a null response also clears the previous bind reply.
        bindingInfo = response;
        // Unbinding the default type moves the default to another bound type before the save.
        checkDefaultType();
        save();
    }

    // ---- SNS calls ----

    /**
     * The provider of that type (cached); the providers read the stored token and account id from
     * this session. Renren has none.
     */
    public AuthProvider getAuthProvider(int type) {
        // Synchronized on the map, so two threads asking at once share one provider per type.
        synchronized (providers) {
            AuthProvider provider = providers.get(type);
            if (provider == null) {
                if (type == SINA) {
                    provider = new SinaWeiboApi();
                } else if (type == TENCENT) {
                    provider = new TencentWeiboApi();
                } else {
                    // Unknown types and RENREN return null without caching, so every caller must
                    // handle null.
                    return null;
                }
                providers.put(type, provider);
            }
            return provider;
        }
    }

    /**
     * The account's statuses, never null. reload has no use while the providers keep no cache.
     */
    public TimeLine loadStatuses(String accountId, int type, boolean reload) {
        AuthProvider provider = getAuthProvider(type);
        // The provider is always asked with false, whatever reload holds.
        TimeLine timeLine = provider == null ? null : provider.getTimeLineByUser(accountId, false);
        // A missing provider or failed call yields an empty timeline, so callers can iterate
        // statuses without null checks.
        if (timeLine == null) {
            timeLine = new TimeLine();
        }
        if (timeLine.statuses == null) {
            timeLine.statuses = new ArrayList<so.putao.community.businessbean.Status>();
        }
        return timeLine;
    }

    public void loadTimeline(final String accountId, final int type, final ResultCallback2 callback) {
        CommunityHelper.runInBackground(new Runnable() {
            @Override
            public void run() {
                // The callback runs on the background thread, not the UI thread.
                callback.onResult(loadStatuses(accountId, type, false));
            }
        });
    }

    /**
     * Loads the user's own timeline of that type in the background.
     */
    public void loadTimeLine(final int type, final boolean reload) {
        // The time is stamped before the request starts, so shouldRefresh turns false even if this
        // load then fails.
        timelineLoadTimes[type] = System.currentTimeMillis();
        CommunityHelper.runInBackground(new Runnable() {
            @Override
            public void run() {
                loadStatuses(getSnsBindInfo(type), type, reload);
            }
        });
    }

    /**
     * false while the own timeline of that type was loaded less than CommunityHelper.longIntervalMillis ago.
     */
    public boolean shouldRefresh(int type) {
        // Example: if the interval were 60000 ms, a load stamped 30 s ago gives false and one
        // stamped 60 s ago gives true.
        return System.currentTimeMillis() - timelineLoadTimes[type] >= CommunityHelper.longIntervalMillis;
    }

    public void requestComments(String statusId, int type, ResultCallback2 callback, boolean force) {
        AuthProvider provider = getAuthProvider(type);
        if (provider != null) {
            // For an unknown type or RENREN nothing happens, and callback is never called.
            provider.loadStatusCached(statusId, callback, force);
        }
    }

    public SnsCommentLine loadComments(String statusId, int type) {
        AuthProvider provider = getAuthProvider(type);
        return provider == null ? null : provider.getCommentLineById(statusId);
    }

    /**
     * Comments on the status in the background; the provider's reply goes to callback on the UI
     * thread. sync ("同时转发") also forwards it, with content (the "//@name: text" of a retweet)
     * after the comment so the chain is kept.
     */
    public void commentStatus(final Activity activity, final String body, final String content, final String statusId,
                              final int type, final boolean sync, final ResultCallback callback) {
        CommunityHelper.runInBackground(new Runnable() {
            @Override
            public void run() {
                AuthProvider provider = getAuthProvider(type);
                String reply = provider == null ? null : provider.commentStatus(statusId, body, false);
                // The forward goes out only when the comment succeeded. Its own result is not
                // reported; only the comment's reply reaches callback.
                if (sync && reply != null) {
                    // content is appended right after the comment. Example: body nice and content
                    // //@a: hi give nice//@a: hi.
                    provider.forward(statusId, content == null ? body : body + content, false);
                }
                deliver(activity, reply, callback);
            }
        });
    }

    /**
     * Forwards the status with text in the background; sync also comments it.
     */
    public void forward(final Activity activity, final String text, final String statusId, final int type,
                        final boolean sync, final ResultCallback callback) {
        CommunityHelper.runInBackground(new Runnable() {
            @Override
            public void run() {
                AuthProvider provider = getAuthProvider(type);
                deliver(activity, provider == null ? null : provider.forward(statusId, text, sync), callback);
            }
        });
    }

    private static void deliver(final Activity activity, final String reply, final ResultCallback callback) {
        // Posting through the activity puts callback on its UI thread. A null reply, from a
        // missing provider or a failed call, becomes a no_net failure.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (reply == null) {
                    callback.onFailure(activity.getString(R.string.no_net));
                } else {
                    callback.onSuccess(reply);
                }
            }
        });
    }

    public void shareText(String text, int type, PostSendCallback callback) {
        AuthProvider provider = getAuthProvider(type);
        if (provider != null) {
            provider.sendAudio(text, callback);
        }
    }

    public void shareWithImage(String text, int type, String path, byte[] image, PostSendCallback callback) {
        AuthProvider provider = getAuthProvider(type);
        if (provider != null) {
            provider.uploadImage(text, path, image, callback);
        }
    }

    public void shareWithImage(String text, int type, String path, FileInputStream image) {
        AuthProvider provider = getAuthProvider(type);
        if (provider != null) {
            provider.uploadFile(text, path, image);
        }
    }

    public void follow(String accountId, int type) {
        AuthProvider provider = getAuthProvider(type);
        if (provider != null) {
            provider.follow(accountId);
        }
    }

    /**
     * Remembers that the first-time share went out on that network.
     */
    public void markShared(int type) {
        // Written under shared_ plus the type, outside save(), so clear() wipes it too.
        preferences.edit().putBoolean("shared_" + type, true).commit();
    }

    /**
     * The accounts the user follows on every bound Sina and Tencent account.
     */
    public List<SnsUser> getSnsUsers(Context context, String bindInfo) {
        List<SnsUser> users = new ArrayList<SnsUser>();
        // Only SINA and TENCENT are asked; RENREN has no provider.
        for (int type = SINA; type <= TENCENT; type++) {
            if (isSnsBound(type)) {
                // getAuthProvider never returns null for these two types, so no check is needed
                // here.
                List<SnsUser> friends = getAuthProvider(type).getFriends(context, type);
                if (friends != null) {
                    users.addAll(friends);
                }
            }
        }
        return users;
    }

    public void setUnreadCount(int count) {
        notifyCount = count;
        save();
    }

    // ---- counters ----

    public void setUnContactCount(int count) {
        unContactCount = count;
        save();
    }

    public int getNewRegContactCount() {
        return newRegContactCount;
    }

    public void setNewRegContactCount(int count) {
        newRegContactCount = count;
        save();
    }

    public void setNewRecommendCount(int count) {
        newRecommendCount = count;
        save();
    }

    public void setRecommendUpdateTime(long time) {
        recommendUpdateTime = time;
        save();
    }

    public void setBirthdayCount(int count) {
        birthdayCount = count;
        save();
    }

    public void setAttentionMaxNum(int max) {
        maxAttentionCount = max;
        save();
    }

    public void setFriendTabIndex(int index) {
        // This index and the three flags below are written outside save() and never loaded into
        // fields, so only direct preference reads see them; clear() wipes them.
        preferences.edit().putInt("friend_tab_index", index).commit();
    }

    public void setRenrenFriendsLoaded(boolean loaded) {
        renrenFriendsLoaded = loaded;
        save();
    }

    public void setSinaFriendsRequested(boolean requested) {
        preferences.edit().putBoolean("sina_friends_requested", requested).commit();
    }

    public void setAddAttentionNoticed(boolean noticed) {
        preferences.edit().putBoolean("add_attention_noticed", noticed).commit();
    }

    public void setAddAttentionVisited(boolean visited) {
        preferences.edit().putBoolean("add_attention_visited", visited).commit();
    }

    public void setMobileSegmentVersion(String version) {
        mobileSegmentVersion = version;
        save();
    }

    public void saveDraftText(String text) {
        draftText = text;
        save();
    }

    // ---- recommends ----

    /**
     * Every page of friend recommendations from the server (code 3003); null when the query
     * fails.
     */
    public List<Recommend> getRecommends() {
        List<Recommend> recommends = new ArrayList<Recommend>();
        // Fetches at most 100 pages and stops early as soon as has_more is not 1.
        for (int page = 0; page < 100; page++) {
            ContactToSnsFriendRecommendRequestData request = new ContactToSnsFriendRecommendRequestData(page);
            ContactToSnsFriendRecommendResponseData response;
            try {
                response = request.getObject(CommunityHelper.getApiClient().post(SERVER_URL, request.getData())
                        .execute().getBody());
            } catch (IOException e) {
                // Any failed page discards the pages already collected and returns null.
                return null;
            }
            if (!response.isSuccess()) {
                return null;
            }
            if (response.snsfrinedrecommends != null) {
                recommends.addAll(response.snsfrinedrecommends);
            }
            if (response.has_more != 1) {
                break;
            }
        }
        return recommends;
    }

    /**
     * Fetches the recommendations in the background, stores them and hands the list to callback.
     */
    public void loadRecommends(ResultCallback2 callback) {
        // The work runs on the background runner; this method returns at once.
        CommunityHelper.runInBackground(new ResultCallbackRunnable(this, callback));
    }
}
