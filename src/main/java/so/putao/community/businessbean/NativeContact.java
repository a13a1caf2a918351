/*
 * Holds one address-book contact together with the social-network account, latest post and profile
 * data merged into it. Name search is built lazily: getMatcher fills matchers1 and matchers2 on
 * first use by getSortKey or match, and compareTo and NativeContactHolder sort on the resulting
 * key. Mutators merge account state from a database cursor (setSns), from server responses (the
 * update overloads, setInfo, setSnsList) or from another contact (copy, updateWeiboInfo). setSns,
 * copy and updateWeiboInfo can only set isNewWeibo, never clear it, and they skip empty post text
 * or zero post times. isLinked, isBind and isReg read that state, and needChange ranks it to
 * decide whether another record should replace this one.
 */
package so.putao.community.businessbean;

import android.app.Activity;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.zentarel.util.ContactsUtils;
import com.obvezo.core.util.DateUtil;
import com.obvezo.core.util.PinyinUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.http.bean.ConfigSetting;
import so.putao.community.http.bean.ContactToSnsFriendResponseData;
import so.putao.community.http.bean.QueryContactResponseData;
import so.putao.community.http.bean.RelationInfo;
import so.putao.community.http.bean.ReportContactsResponseData;
import so.putao.community.http.bean.SnsContactResponseData;

@SuppressWarnings("serial")
public class NativeContact implements Serializable, Comparable<NativeContact>, Indexable {

    public long id;
    public String name;
    public long photoId;
    public Set<Long> groupIds;

    public int version;
    public String currentMobile;

    /**
     * Starts empty, but the full constructor may replace it with null; getMobile and
     * getMobileSummeryMobile both handle a null map.
     */
    public HashMap<String, String> mobiles = new HashMap<String, String>();

    /**
     * Null until getMatcher runs. matchers1 holds uppercase joins of the name's trailing tokens
     * for prefix search. matchers2 holds the initials followed by the whole uppercase name.
     */
    public ArrayList<String> matchers1, matchers2;

    /**
     * Both are 0/1 flags; isReg tests is_reg == 1, and unBind leaves both untouched.
     */
    public int is_binding_sns_self = 0;
    public int is_reg = 0;

    public String s_id;
    public String mood;

    public int sns_id;
    public String sns_name;

    public String avatar_img_url;

    public String new_weibo;
    public int has_geo;
    public int has_image;

    //Info
    public String address;
    public long birthday;
    public String email;
    public String company;
    public String school;

    public String remark;

    public String tags;

    public long update_at;

    /**
     * Becomes true when a post time arrives that differs from the stored one and is later than the
     * last upload time. The merge methods OR into it, so nothing in this class resets it to false.
     */
    public boolean isNewWeibo = false;
    public long new_weibo_time;

    public String approve;

    public List<RelationInfo> relations;

    /**
     * JSON array of RelationInfo; null, empty or "[]" all count as not linked.
     */
    public String sns_list;

    public int relation_type;

    public int is_attention;

    /**
     * Copies of the latest non-empty post text and non-zero post time; setSns and updateWeiboInfo
     * write them and unBind does not clear them.
     */
    public String keep_new_weibo;
    public long keep_new_weibo_time;


    public NativeContact() {

    }

    public NativeContact(long id, String name, long photoId, Set<Long> groupIds, int version, String currentMobile, HashMap<String, String> mobiles, ArrayList<String> matchers1, ArrayList<String> matchers2, int is_binding_sns_self, int is_reg, String s_id, String mood, int sns_id, String sns_name, String avatar_img_url, String new_weibo, int has_geo, int has_image, String address, long birthday, String email, String company, String school, String remark, String tags, long update_at, long new_weibo_time, String approve, String sns_list) {
        this.id = id;
        this.name = name;
        this.photoId = photoId;
        this.groupIds = groupIds;

        this.version = version;
        this.currentMobile = currentMobile;

        this.mobiles = mobiles;

        this.matchers1 = matchers1;
        this.matchers2 = matchers2;

        this.is_binding_sns_self = is_binding_sns_self;
        this.is_reg = is_reg;

        this.s_id = s_id;
        this.mood = mood;

        this.sns_id = sns_id;
        this.sns_name = sns_name;

        this.avatar_img_url = avatar_img_url;

        this.new_weibo = new_weibo;
        this.has_geo = has_geo;
        this.has_image = has_image;

        this.address = address;
        this.birthday = birthday;
        this.email = email;
        this.company = company;
        this.school = school;

        this.remark = remark;
        this.tags = tags;

        this.update_at = update_at;

        isNewWeibo = isNewWeibo || (new_weibo_time != new_weibo_time && new_weibo_time > CommunityHelper.getLastUploadTime());
        this.new_weibo_time = new_weibo_time;

        this.approve = approve;
        this.sns_list = sns_list;
    }

    /**
     * Five head backgrounds; setBg picks one of them into headBg.
     */
    public int[] bg = {R.drawable.bg_weibo_head_01, R.drawable.bg_weibo_head_02, R.drawable.bg_weibo_head_03, R.drawable.bg_weibo_head_04, R.drawable.bg_weibo_head_05};

    public int headBg = 0;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Splits the name into tokens. Runs of chars below 256 are separated by spaces, and each wider
     * char becomes its own pinyin token, using toPinyin for the first char and toPinyinAlt for
     * later ones. For an empty name both lists end up empty rather than null.
     */
    private void getMatcher(String name) {
        matchers1 = new ArrayList<String>();
        matchers2 = new ArrayList<String>();
        ArrayList<String> l = new ArrayList<>();

        if (!TextUtils.isEmpty(name)) {
            int i = 0, size = name.length();
            StringBuilder sb = new StringBuilder();

            while (i < size) {
                char c = name.charAt(i);
                if (c == ' ') {
                    if (sb.length() > 0) {
                        l.add(sb.toString());
                        sb.setLength(0);
                    }
                } else if (c < 256) {
                    sb.append(c);
                } else {
                    if (sb.length() > 0) {
                        l.add(sb.toString());
                        sb.setLength(0);
                    }

                    String pinyin;
                    if (i == 0)
                        pinyin = PinyinUtil.toPinyin(CommunityHelper.getInstance().getContext(), c);
                    else
                        pinyin = PinyinUtil.toPinyinAlt(CommunityHelper.getInstance().getContext(), c);

                    // A null pinyin leaves the char in sb, so it merges with the ASCII characters
                    // that follow into one token.
                    if (pinyin == null)
                        sb.append(c);
                    else
                        l.add(pinyin);
                }
                i++;
            }

            // Flushing the last run also leaves sb empty, which the loop below needs because it
            // reuses sb to collect the initials.
            if (sb.length() > 0) {
                l.add(sb.toString());
                sb.setLength(0);
            }

            StringBuilder full = new StringBuilder();

            // Walking the tokens from last to first prepends one token per step, so matchers1 gets
            // every suffix of the token list. Example for "Li Ming": tokens [Li, Ming] give
            // matchers1 [MING, LIMING] and matchers2 [LM, LI MING].
            for (i = l.size() - 1; i >= 0; i--) {
                String s = l.get(i);
                if (s == null || s.length() == 0)
                    continue;
                sb.insert(0, s.charAt(0));
                full.insert(0, s);
                matchers1.add(full.toString().toUpperCase());
            }

            // matchers2[0] holds the initials and becomes the sort key; index 1 keeps the spaces
            // of the raw name.
            matchers2.add(sb.toString().toUpperCase());
            matchers2.add(name.toUpperCase());
        }
    }

    public void addGroupId(long groupId) {
        // The set is created on first add, and a repeated id is stored once.
        if (groupIds == null) groupIds = new HashSet<Long>();
        groupIds.add(groupId);
    }

    @Override
    @SuppressWarnings("CloneDoesntCallSuperClone")
    public NativeContact clone() {
        // The clone shares groupIds, mobiles and both matcher lists with this contact rather than
        // copying them, and it starts with isNewWeibo false. relations, relation_type,
        // is_attention, the keep_ fields, headBg, newWeiboid and status are left at their
        // defaults.
        return new NativeContact(id, name, photoId, groupIds, version, currentMobile, mobiles, matchers1, matchers2, is_binding_sns_self, is_reg, s_id, mood, sns_id, sns_name, avatar_img_url, new_weibo, has_geo, has_image,
                address, birthday, email, company, school, remark, tags, update_at, new_weibo_time, approve, sns_list);
    }

    @Override
    public int compareTo(NativeContact another) {
        // Only the first char of each sort key is compared, and if either key is empty the result
        // is -1.
        if (this.getSortKey().length() == 0 || another.getSortKey().length() == 0) return -1;
        char ch1 = this.getSortKey().charAt(0);
        char ch2 = another.getSortKey().charAt(0);
        // Chars below 'A' (digits, punctuation) sort after all others and are ordered among
        // themselves by char code. Example: keys "LM" and "3X" give -1, so the letter key comes
        // first; "LM" and "ZW" give 'L' - 'Z' = -14.
        if (ch1 < 'A' && ch2 < 'A') return ch1 - ch2;
        if (ch1 < 'A') return 1;
        if (ch2 < 'A') return -1;
        return ch1 - ch2;
    }

    @Override
    public String getSortKey() {
        // The matchers are built once and cached. setName does not clear them, so a renamed
        // contact keeps its old sort key. An empty name leaves matchers2 empty and gives an empty
        // sort key.
        if (matchers2 == null) getMatcher(name);

        return matchers2.isEmpty() ? "" : matchers2.get(0);
    }

    public String getWebsite() {
        String website = "";
        // sns_id 1 builds a weibo.com profile link from s_id and sns_id 2 a t.qq.com one; any
        // other id gives an empty string.
        if (sns_id == 1) {
            website = "http://weibo.com/" + s_id;
        } else if (sns_id == 2) {
            website = "http://t.qq.com/" + s_id;
        }
        return website;
    }

    /**
     * Clears the account and profile fields in memory, then writes this contact through the
     * contact store as a one-element list. is_reg, is_binding_sns_self, relations, new_weibo_time
     * and approve keep their values.
     */
    public void unBind() {
        this.address = "";
        this.avatar_img_url = "";
        this.birthday = 0;
        this.company = "";
        this.email = "";
        this.has_geo = 0;
        this.has_image = 0;
        this.new_weibo = "";
        this.remark = "";
        this.s_id = "";
        this.sns_id = 0;
        this.school = "";
        this.sns_name = "";
        this.tags = "";
        this.sns_list = "";
        List<NativeContact> lsc = new ArrayList<NativeContact>();
        lsc.add(this);
        CommunityHelper.getContactStore().update(lsc);
    }

    /**
     * Reads the fixed cursor columns 1 to 8 and 11, so the query feeding it must keep that column
     * order.
     */
    public void setSns(Cursor cur, boolean is_bind) {
        this.is_binding_sns_self = is_bind ? 1 : 0;
        this.is_reg = cur.getInt(1);
        this.s_id = cur.getString(2);
        this.sns_id = cur.getInt(3);
        this.has_geo = cur.getInt(4);
        this.has_image = cur.getInt(5);
        // Empty post text from the cursor does not overwrite the current text.
        if (cur.getString(6) != null && !"".equals(cur.getString(6))) {
            this.new_weibo = cur.getString(6);
            this.keep_new_weibo = cur.getString(6);
        }
        this.avatar_img_url = cur.getString(7);
        // This runs before new_weibo_time is replaced, so the test compares against the old time.
        isNewWeibo = isNewWeibo || (new_weibo_time != cur.getLong(8) && cur.getLong(8) > CommunityHelper.getLastUploadTime());
        // A zero time leaves both stored times unchanged.
        if (cur.getLong(8) != 0) {
            this.new_weibo_time = cur.getLong(8);
            this.keep_new_weibo_time = cur.getLong(8);
        }
        this.approve = cur.getString(11);
    }

    @SuppressWarnings("unchecked")
    public void setSnsList(String sns_list) {
        if (sns_list != null) {
            this.sns_list = sns_list;
            // Relations are parsed only while no sns_id is set, so an already chosen account is
            // not replaced; otherwise relations keeps its previous value.
            if (this.sns_id == 0) {
                Gson json = new Gson();
                this.relations = (List<RelationInfo>) json.fromJson(sns_list, new TypeToken<List<RelationInfo>>() {
                }.getType());
                // keeps the relation with the lowest non-zero sns_id
                if (relations != null)
                for (RelationInfo info : relations) {
                    // Example: relations with sns_id 2 and then 1 end with sns_id 1, plus that
                    // entry's s_id, avatar and name.
                    if (this.sns_id != 0 && this.sns_id <= info.sns_id) continue;
                    this.sns_id = info.sns_id;
                    this.s_id = info.s_id;
                    this.avatar_img_url = info.avatar_img_url;
                    this.sns_name = info.sns_name;
                }
            }
        }
    }

    /**
     * Copies only these three flags from the report response; every other field keeps its value.
     */
    public void setInfo(ReportContactsResponseData.ContactInfo in) {
        this.is_binding_sns_self = in.is_binding_sns_self;
        this.is_reg = in.is_reg;
        this.relation_type = in.relation_type;
    }

    /**
     * Overwrites the profile and account fields with the response values, nulls included. Only
     * avatar_img_url is kept when the new value is null or empty, and a null info changes nothing.
     */
    public void update(ContactToSnsFriendResponseData.BaseInfo info) {
        if (info != null) {
            this.address = info.addr;
            this.birthday = info.birthday_l;
            this.company = info.company;
            this.email = info.email;
            this.school = info.school;

            this.s_id = info.s_id;
            this.sns_id = info.sns_id;
            this.sns_name = info.sns_name;

            // "".endsWith(x) is true only when x is empty, so this test means the new URL is
            // non-empty.
            if (info.avatar_img_url != null && !"".endsWith(info.avatar_img_url))
                this.avatar_img_url = info.avatar_img_url;

            this.is_binding_sns_self = info.is_binding_sns_self;
            this.is_reg = info.is_reg;
            this.remark = info.remark;
            this.tags = info.getTags();
        }

    }

    /**
     * Performs the same merge as the BaseInfo overload and also copies approve.
     */
    public void update(QueryContactResponseData.ContactInfo info) {
        if (info != null) {
            this.address = info.addr;
            this.birthday = info.birthday_l;
            this.company = info.company;
            this.email = info.email;
            this.school = info.school;

            this.s_id = info.s_id;
            this.sns_id = info.sns_id;
            this.sns_name = info.sns_name;

            if (info.avatar_img_url != null && !"".endsWith(info.avatar_img_url))
                this.avatar_img_url = info.avatar_img_url;

            this.is_binding_sns_self = info.is_binding_sns_self;
            this.is_reg = info.is_reg;
            this.remark = info.remark;
            this.tags = info.getTags();
            this.approve = info.approve;
        }
    }

    /**
     * Reads ConfigSetting from the stored config JSON on every call. Unlike the other update
     * overloads, s_id, sns_id and sns_name change only to non-empty or non-zero values, while
     * relation_type always follows the response.
     */
    public void update(SnsContactResponseData.SnsContactInfo info) {
        if (info != null) {
            Gson json = new Gson();
            ConfigSetting settings = (ConfigSetting) json.fromJson(CommunityHelper.getPreferences().configJson, new TypeToken<ConfigSetting>() {
            }.getType());
            if (info.s_id != null && !"".equals(info.s_id)) {
                this.s_id = info.s_id;
            }
            if (info.sns_id != 0) {
                this.sns_id = info.sns_id;
            }
            if (info.sns_name != null && !"".equals(info.sns_name)) {
                this.sns_name = info.sns_name;
            }
            relation_type = info.relation_type;
            // The avatar is replaced only when the current one is null or empty; a different
            // non-empty current avatar is kept, and with auto sync on it is still the one pushed.
            // The null check must come first because endsWith throws on a null argument.
            if (TextUtils.isEmpty(avatar_img_url) || !avatar_img_url.equals(info.avatar_img_url)) {
                if (this.avatar_img_url == null || "".endsWith(avatar_img_url)) {
                    this.avatar_img_url = info.avatar_img_url;
                }
                // With kAutoSyncASvatar equal to 1, the current avatar URL is written in the
                // background to the system contact with this id.
                if (settings.kAutoSyncASvatar == 1) {
                    ContactsUtils.setAvatarInBackground(CommunityHelper.getInstance().getContext().getContentResolver(), this.avatar_img_url, this.id);
                }
            }

            this.is_binding_sns_self = info.is_binding_self;
            this.is_reg = info.is_reg;
        }
    }

    /**
     * Builds the matchers on first call. The query has its spaces removed and is uppercased, and
     * it matches when it is a prefix of some matchers1 entry or a substring of some matchers2
     * entry. For "Li Ming": "ming" matches MING as a prefix, "lm" matches the initials, and "in"
     * matches inside LI MING.
     */
    public boolean match(String match) {
        if (matchers2 == null || matchers1 == null) {
            getMatcher(name);
        }
        match = match.replace(" ", "").toUpperCase();

        for (String m1 : matchers1) {
            if (m1.startsWith(match)) return true;
        }

        for (String m2 : matchers2) {
            if (m2.contains(match)) return true;
        }

        return false;
    }

    /**
     * Returns the first key whose mapped value equals s. HashMap iteration order is unspecified,
     * so when several keys share that value any one of them may be returned.
     */
    public String getMobile(String s) {
        if (mobiles == null || s == null) return null;
        for (String key : mobiles.keySet()) {
            String value = mobiles.get(key);
            if (s.equals(value)) return key;
        }

        return null;
    }

    /**
     * Builds one "value:key" string per entry, in HashMap order; a null map gives an empty list.
     */
    public List<String> getMobileSummeryMobile() {
        List<String> list = new ArrayList<String>();
        if (mobiles == null) {
            return list;
        } else {
            for (String key : mobiles.keySet()) {
                list.add(mobiles.get(key) + ":" + key);
            }
        }
        return list;
    }

    /**
     * other must be null or a NativeContact because it is cast without a check; a null s_id on
     * this side gives false.
     */
    public boolean sameSns(Object other) {
        return (this.s_id != null
                && other != null
                && this.s_id.equals(((NativeContact) other).s_id)
                && this.sns_id == ((NativeContact) other).sns_id);
    }

    public boolean isLinked() {
        return sns_list != null && !"".equals(sns_list) && !"[]".equals(sns_list);
    }

    /**
     * Parses sns_list on every call and does not look at is_binding_sns_self; returns true when
     * any relation has is_binding_self == 1.
     */
    @SuppressWarnings("unchecked")
    public boolean isBind() {
        if (isLinked()) {
            Gson json = new Gson();
            List<RelationInfo> infoList = (List<RelationInfo>) json.fromJson(sns_list, new TypeToken<List<RelationInfo>>() {
            }.getType());
            for (RelationInfo info : infoList) {
                if (info.is_binding_self == 1) return true;
            }
        }
        return false;
    }

    public boolean isReg() {
        return this.is_reg == 1;
    }

    public void setBg() {
        // Math.random()*10 truncates to 0–9, and %5 folds that to 0–4; for example 0.73 gives 7,
        // then index 2.
        int ranInt = (int) (Math.random() * 10) % 5;
        this.headBg = bg[ranInt];

    }

    /**
     * Ranks the states as bound, then registered and linked, then registered only, then linked
     * only, then none, and returns true only when nc ranks above this. Example: a registered-only
     * contact against a registered and linked nc gives true, while a bound contact always gives
     * false.
     */
    public boolean needChange(NativeContact nc) {
        if (isBind()) return false;
        if (this.isReg() && this.isLinked()) {
            if (nc.isBind()) return true;
        } else if (this.isReg()) {
            if (nc.isBind() || (nc.isReg() && nc.isLinked()))
                return true;
        } else if (this.isLinked()) {
            if (nc.isBind() || nc.isReg())
                return true;
        } else {
            if (nc.isBind() || nc.isLinked() || nc.isReg())
                return true;
        }
        return false;
    }

    /**
     * A source without relations unbinds this contact, which also persists it through the contact
     * store, and returns without copying anything else.
     */
    public void copy(NativeContact copy) {
        if (copy.sns_list == null || copy.sns_list.equals("") || copy.sns_list.equals("[]")) {
            this.unBind();
            this.sns_list = "";
            return;
        }
        // Otherwise fields are copied in memory only. sns_id, new_weibo and new_weibo_time keep
        // their current values when the source has zero or empty ones.
        this.is_reg = copy.is_reg;
        this.is_binding_sns_self = copy.is_binding_sns_self;
        this.s_id = copy.s_id;
        if (copy.sns_id != 0)
            this.sns_id = copy.sns_id;
        this.has_geo = copy.has_geo;
        this.has_image = copy.has_image;
        if (copy.new_weibo != null && !copy.new_weibo.equals(""))
            this.new_weibo = copy.new_weibo;
        this.sns_name = copy.sns_name;
        this.avatar_img_url = copy.avatar_img_url;
        // This runs before new_weibo_time is overwritten, so the comparison uses this contact's
        // old time.
        isNewWeibo = isNewWeibo || (new_weibo_time != copy.new_weibo_time && copy.new_weibo_time > CommunityHelper.getLastUploadTime());

        if (copy.new_weibo_time != 0)
            this.new_weibo_time = copy.new_weibo_time;
        this.sns_list = copy.sns_list;
    }

    /**
     * Four spaces pad the post text so that icons can cover them. The geo icon spans the last two
     * padding chars and the image icon the last one, so neither covers the text itself.
     */
    public CharSequence getContentSpan(Activity activity) {
        SpannableStringBuilder builder = new SpannableStringBuilder(new_weibo == null ? "" : new_weibo);
        builder.append("    ");

        if (has_geo == 1) {
            int pos = builder.length();
            builder.setSpan(new ImageSpan(activity, R.drawable.icon_geo), pos - 2, pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (has_image == 1) {
            int pos = builder.length();
            builder.setSpan(new ImageSpan(activity, R.drawable.icon_image), pos - 1, pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }

    /**
     * True when any profile field has content; a birthday counts only when it is positive.
     */
    public boolean infoNotNull() {
        return this.birthday > 0
                || !TextUtils.isEmpty(this.address)
                || !TextUtils.isEmpty(this.email)
                || !TextUtils.isEmpty(this.company)
                || !TextUtils.isEmpty(this.school)
                || !TextUtils.isEmpty(this.tags)
                || !TextUtils.isEmpty(this.remark);
    }

    public String getBirthday() {
        // A zero or negative birthday means unset and returns null.
        return this.birthday <= 0 ? null : DateUtil.formatDate(this.birthday);
    }

    public String getSnsName() {
        // Falls back to s_id when no display name is set.
        return TextUtils.isEmpty(this.sns_name) ? this.s_id : this.sns_name;
    }

    /**
     * Unlike copy, this always overwrites s_id, sns_id, avatar_img_url, sns_list, approve and
     * status, even with null or zero. Only the post text and the post time are kept when the
     * incoming values are empty or zero, and they are also saved into the keep_ fields.
     */
    public void updateWeiboInfo(NativeContact info) {
        this.is_binding_sns_self = info.is_binding_sns_self;
        this.is_reg = info.is_reg;
        this.s_id = info.s_id;

        this.sns_id = info.sns_id;

        this.has_geo = info.has_geo;
        this.has_image = info.has_image;
        if (info.new_weibo != null && !"".equals(info.new_weibo)) {
            this.new_weibo = info.new_weibo;
            this.keep_new_weibo = info.new_weibo;
        }
        this.avatar_img_url = info.avatar_img_url;
        this.isNewWeibo = isNewWeibo || (new_weibo_time != info.new_weibo_time && info.new_weibo_time > CommunityHelper.getLastUploadTime());
        if (info.new_weibo_time != 0) {
            this.new_weibo_time = info.new_weibo_time;
            this.keep_new_weibo_time = info.new_weibo_time;
        }
        this.sns_list = info.sns_list;
        this.approve = info.approve;
        this.status = info.status;
    }

    public long newWeiboid;
    /**
     * Within this class, only updateWeiboInfo sets it.
     */
    public Status status;
}
