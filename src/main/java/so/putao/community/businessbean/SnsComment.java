/*
 * Holds one comment on a feed item, with fields named after the remote data, and formats it for
 * display. getText colours every match of Status.AT_PATTERN in the text. getTime parses created_at
 * with the app's shared date format and passes the millisecond value to
 * DateUtil.formatFriendlyTime.
 */
package so.putao.community.businessbean;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.obvezo.core.util.DateUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.regex.Matcher;

import so.putao.community.CommunityHelper;

/**
 * SNS评论item
 */
public class SnsComment {

    public String created_at;
    public String idstr;

    public User user;

    public String source;
    public String text;

    public String storetime;

    public CharSequence getText() {
        // The builder copies the text so spans can be added without changing the stored string.
        SpannableStringBuilder spanableInfo = new SpannableStringBuilder(text);
        // highlight @mentions
        Matcher m = Status.AT_PATTERN.matcher(text);
        while (m.find()) {
            int start = m.start();
            int end  = m.end();
            // EXCLUSIVE_EXCLUSIVE stops the colour from spreading to characters inserted at either
            // edge of a mention.
            spanableInfo.setSpan(new ForegroundColorSpan(0xFF576B95), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spanableInfo;
    }

    public CharSequence getTime() {
        DateFormat df = CommunityHelper.getDateFormat();
        // This placeholder is returned when created_at fails to parse with ParseException.
        CharSequence time = "未知";

        try {
            Date date = df.parse(created_at);
            time = DateUtil.formatFriendlyTime(date.getTime());
        } catch (ParseException e) {
        }

        return time;
    }

    public static class User {
        public String name;
        /**
         头像地址（大图）
         */
        public String avatar_large;
    }
}
