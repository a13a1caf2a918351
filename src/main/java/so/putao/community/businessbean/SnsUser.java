/*
 * Holds a social-network user's profile and builds search keys from the name. setName keeps only
 * CJK ideographs and characters from 0x00 to 0xFF, then getMatcher turns the name into
 * joined-pinyin suffixes in matchers1, plus the initials and the uppercased name in matchers2.
 * match tests a filter against those keys, and compareTo orders users by their first initial,
 * putting characters below 'A', such as digits, after letters.
 */
package so.putao.community.businessbean;

import android.text.TextUtils;

import com.obvezo.core.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Iterator;

import so.putao.community.CommunityHelper;

public class SnsUser implements Comparable<SnsUser>, Indexable {
    public String s_id;
    /**
     * Prefix-search keys and substring-search keys; both stay null until setName runs, and match
     * needs them.
     */
    public ArrayList<String> matchers1,matchers2;
    public long snsId;
    public int isFriend;
    public long birthday = 0;
    public boolean isExpired = false;
    public String profile_image_url;
    public String description; // 简介
    public String company; // 公司
    public boolean verified; // 是否认证用户
    public int verified_type; // 认证类型
    public String school; // 学校
    public String email; // 邮箱
    public String address; // 地区
    public int sns_id;
    private String name;// 用户昵称
    public boolean hasMore;

    /**
     * 汉字转换成拼音
     */
    private void getMatcher(String chinese) {
        matchers1 = new ArrayList<String>();
        matchers2 = new ArrayList<String>();
        ArrayList<String> pinyinList = new ArrayList<String>();
        if (TextUtils.isEmpty(chinese)) {
            return;
        }

        int count = chinese.length();
        StringBuilder pinyinBuilder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            char ch = chinese.charAt(i);

            if (ch == ' ') {
                if (pinyinBuilder.length() > 0) {
                    pinyinList.add(pinyinBuilder.toString());
                    pinyinBuilder.setLength(0);
                }
                continue;
            }

            if (ch < 256) {
                pinyinBuilder.append(ch);
                continue;
            }

            if (pinyinBuilder.length() > 0) {
                pinyinList.add(pinyinBuilder.toString());
                pinyinBuilder.setLength(0);
            }

            String ret;
            if (i == 0) {
                ret = PinyinUtil.toPinyin(CommunityHelper.getInstance().getContext(), ch);
            } else {
                ret = PinyinUtil.toPinyinAlt(CommunityHelper.getInstance().getContext(), ch);
            }
            if (ret == null) {
                pinyinBuilder.append(ch);
                continue;
            }
            pinyinList.add(ret);
        }

        // pinyinBuilder is emptied here because it is reused below to collect the initials.
        if (pinyinBuilder.length() > 0) {
            pinyinList.add(pinyinBuilder.toString());
            pinyinBuilder.setLength(0);
        }

        // Walks the tokens from last to first, growing the joined string and the initials; tokens
        // "ab" and "cd" give matchers1 "CD" then "ABCD", and initials "AC".
        StringBuilder sb = new StringBuilder();
        for (int i = pinyinList.size() - 1; i >= 0; i--) {
            String pinyin = pinyinList.get(i);
            if (pinyin == null || pinyin.length() == 0) {
                continue;
            }
            pinyinBuilder.insert(0, pinyin.charAt(0));
            sb.insert(0, pinyin);
            matchers1.add(sb.toString().toUpperCase());
        }
        matchers2.add(pinyinBuilder.toString().toUpperCase()); // 首字母
        matchers2.add(chinese.toUpperCase()); // 汉字
    }

    @Override
    public int compareTo(SnsUser obj) { // 比较两个sortkey
        int ret = 0;
        if (getSortKey().length() > 0) {
            char end1 = getSortKey().charAt(0);
            if (obj.getSortKey().length() > 0) {
                char end2 = obj.getSortKey().charAt(0);
                if (end1 < 'A' && end2 < 'A') { // 数字在最后
                    ret = end1 - end2;
                } else {
                    if (end1 < 'A') { //数字在后面
                        ret = 1;
                    } else if (end2 < 'A') {
                        ret = -1;
                    } else {
                        ret = end1 - end2;
                    }
                }
            }
        }
        return ret;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getSortKey() {
        String ret = "";
        if (matchers2 != null && matchers2.size() > 0) {
            ret = matchers2.get(0);
        }
        return ret;
    }


    /**
     * Prefix tests on the suffixes let a filter start at any token, so "cd" and "abc" both match
     * tokens "ab" and "cd"; the initials and the name are searched for the filter as a substring.
     * The filter must not be null.
     */
    public boolean match(String filter) {
        /* 按下标顺序匹配 */
        String search = filter.replace(" ", ""); // 去掉空格
        search = search.toUpperCase();
        String tempMather;
        Iterator<String> iterator = matchers1.iterator();
        while (iterator.hasNext()) {
            tempMather = iterator.next();
            if (tempMather.startsWith(search)) {
                return true;
            }
        }
        Iterator<String> iterator1 = matchers2.iterator();
        while (iterator1.hasNext()) {
            tempMather = iterator1.next();
            if (tempMather.contains(search)) {
                return true;
            }
        }
        return false;
    }

    public void setName(String name) {
        // A null name leaves the matcher lists empty.
        if (name == null) {
            getMatcher("");
            this.name = "";
            return;
        }

        // Characters outside 0x4E00–0x9FBB and outside 0x00–0xFF become spaces, and every space is
        // then removed, so "a b" is stored and searched as "ab".
        char[] ch = name.toCharArray();
        for (int i = 0; i < name.length(); i++) {
            if ((ch[i] < 0x4E00 || ch[i] > 0x9FBB)
                    && (ch[i] < 0x0000 || ch[i] > 0x00FF)) {
                ch[i] = ' ';
            }
        }
        name = String.copyValueOf(ch);
        name = name.trim();
        name = name.replaceAll(" ", "");
        getMatcher(name);
        this.name = name;
    }

}
