/*
 * Produces the lowercase hexadecimal MD5 of a string, reusing one MessageDigest and one
 * StringBuilder kept in static fields; md5Hex is synchronized because both are shared between
 * calls.
 */
package com.obvezo.core.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要生成。
 * 
 */
public class Md5Util {
    private static MessageDigest md5Digest;
    private static StringBuilder hexBuilder;

    /** 计算MD5使用的对象 */
    static {
        try {
            md5Digest = MessageDigest.getInstance("md5");
        } catch (NoSuchAlgorithmException e) {
            // 不可能会失败
        }
        hexBuilder = new StringBuilder();
    }

    public static synchronized String md5Hex(String s) {
    	// Reset clears any partial input left by an earlier call; getBytes uses the platform
    	// default charset, so non-ASCII text hashes according to that charset.
    	md5Digest.reset();
        md5Digest.update(s.getBytes());
        byte[] digest = md5Digest.digest();
        hexBuilder.setLength(0);

        for (int i = 0; i < digest.length; i++) {
            // Masking maps the signed byte to 0..255, and values below 16 get a leading zero, e.g.
            // 0x0a becomes "0a", so the result is always 32 characters.
            int positive = digest[i] & 0xff;
            if (positive < 16) {
                hexBuilder.append('0');
            }
            hexBuilder.append(Integer.toHexString(positive));
        }
        return hexBuilder.toString();
    }
}
