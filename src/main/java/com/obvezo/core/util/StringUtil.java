/*
 * Text helpers: display width counting wide characters as two half-units, random strings from a
 * character set, an HMAC-SHA1 request signature built with UrlUtils and hex-encoded by HexUtil, a
 * literal-separator split, and email and nickname format checks. randomAlphanumeric and
 * randomString both end in randomChars, and isValidNickname uses getDisplayLength for its width
 * limit.
 */
package com.obvezo.core.util;

import android.text.TextUtils;

import com.obvezo.core.net.HexUtil;
import com.obvezo.core.net.UrlUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StringUtil {

    /**
     * Characters in U+0391..U+FFE5 count two half-units and others one, then the total is halved
     * rounding up, e.g. "ab中" is 4 and gives 2, "a中" is 3 and gives 2.
     */
    public static int getDisplayLength(String s) {
        int length = 0;
        for (int i = 0; i < s.length(); i++) {
            String stringTemp = s.substring(i, i + 1);
            if (stringTemp.matches("[\u0391-\uFFE5]")) {
                length = length + 2;
            } else {
                length = length + 1;
            }
        }
        if (length % 2 > 0) {
            return length / 2 + 1;
        } else {
            return length / 2;
        }
    }

    public static String randomAlphanumeric(final int count) {
        String alphanumeric = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        return randomString(alphanumeric, count);
    }

    public static String randomString(final String chars, final int count) {
        // A null or empty character set gives null rather than an empty string.
        if (TextUtils.isEmpty(chars)) {
            return null;
        } else {
            return randomChars(chars.toCharArray(), count);
        }
    }

    /**
     * Signs "METHOD&encoded URL&encoded sorted query" with HMAC-SHA1 keyed by the encoded consumer
     * secret, '&', and the encoded token secret or nothing; a missing URL or consumer secret
     * returns null.
     */
    public static String signRequest(String url, String consumerSecret, String tokenSecret,
                                     Map<String, String> params, boolean post) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(consumerSecret)) {
            return null;
        }

        StringBuilder signStringBuilder = new StringBuilder();
        if (post) {
            signStringBuilder.append("POST");
        } else {
            signStringBuilder.append("GET");
        }
        // The whole URL is lowercased before encoding, path included.
        signStringBuilder.append("&").append(UrlUtils.urlEncode(url.toLowerCase()));
        signStringBuilder.append("&").append(UrlUtils.urlEncode(UrlUtils.buildSortedQuery(params)));

        byte[] digest = null;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            String key = new StringBuilder().append(UrlUtils.urlEncode(consumerSecret)).append("&")
                    .append(TextUtils.isEmpty(tokenSecret) ? "" : UrlUtils.urlEncode(tokenSecret))
                    .toString();
            SecretKeySpec spec = new SecretKeySpec(key.getBytes("US-ASCII"), "HmacSHA1");
            mac.init(spec);
            // If any caught exception occurs, digest stays null and is handed to HexUtil.encode as
            // is.
            digest = mac.doFinal(signStringBuilder.toString().getBytes("US-ASCII"));
        } catch (NoSuchAlgorithmException ignore) {
        } catch (InvalidKeyException ignore) {
        } catch (IllegalStateException ignore) {
        } catch (UnsupportedEncodingException ignore) {
        }
        return HexUtil.encode(digest);
    }

    public static String randomChars(char[] chars, int count) {
        // Null or empty chars or a negative count give null; a count of 0 gives "".
        if (chars == null || chars.length == 0 || count < 0) {
            return null;
        } else {
            StringBuilder result = new StringBuilder("");
            Random random = new Random();
            for (int i = 0; i < count; i++) {
                // Each position is drawn independently with a new Random per call, so characters
                // can repeat.
                result.append(chars[random.nextInt(chars.length)]);
            }
            return result.toString();
        }
    }

    /**
     * Splits on a literal separator and keeps empty pieces, e.g. "a,,b," on "," gives "a", "",
     * "b", ""; text without the separator gives a one-element array.
     */
    public static String[] splitString(String target, String spliter) {
        Vector<String> v = new Vector<String>();
        int start = 0;
        int end = 0;
        end = target.indexOf(spliter);

        while ((end < target.length()) && (end != -1)) {
            String tmpstr = target.substring(start, end);
            v.addElement(tmpstr);
            start = end + spliter.length();
            end = target.indexOf(spliter, start);
        }

        // The text after the last separator is always added, which is where the trailing empty
        // piece comes from.
        v.addElement(target.substring(start));

        String[] result = new String[v.size()];
        for (int i = 0; i < v.size(); i++) {
            result[i] = (String) v.elementAt(i);
        }
        return result;
    }

    public static boolean isEmail(String s) {
        return s != null && s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /**
     * Letters, digits, CJK characters and '_', at most 10 display units (see getDisplayLength).
     */
    public static boolean isValidNickname(String s) {
        // With the halving in getDisplayLength, up to 10 CJK characters or 20 letters fit, e.g. 21
        // letters give 11 and fail; null or empty gives false.
        return !TextUtils.isEmpty(s) && s.matches("[\\w\u4e00-\u9fa5]+") && getDisplayLength(s) <= 10;
    }
}
