/*
 * Maps a single character to lowercase pinyin: ASCII letters map to themselves in lower case,
 * U+3007 maps to "ling", and characters outside the numeric range 4..40869 give null. toPinyin
 * first searches the in-memory PinyinData.table and only then reads a fixed-width record from the
 * data file PinyinData.getDataFile supplies; toPinyinAlt always reads the file. Read failures are
 * swallowed and give null.
 */
package com.obvezo.core.util;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public abstract class PinyinUtil {

    private static String lookupPinyinEntry(char ch) {
        // The entry text runs from two characters after the first occurrence of ch up to the next
        // ';'.
        int index = PinyinData.table.indexOf(ch);
        if (index != -1) {
            return PinyinData.table.substring(index + 2, PinyinData.table.indexOf(';', index + 2));
        } else {
            return null;
        }
    }

    /**
     * Get the pinyin of some chinese.
     *
     * @param context
     * @param alpha
     * @return If <code>alpha</code> is not an English alphabet or an Chinese character,
     *         the returning string will be null.
     */
    public static String toPinyin(Context context, char alpha) {
        if (alpha >= 'A' && alpha <= 'Z') {
            // Adding 32 moves an upper-case ASCII letter to its lower-case form, e.g. 'A' (65) to
            // 'a' (97).
            return String.valueOf((char) (alpha + 32));
        } else if (alpha >= 'a' && alpha <= 'z') {
            return String.valueOf(alpha);
        } else if (alpha == '\u3007') {
            return "ling";
        } else if (alpha < 4 || alpha > 40869) {
            return null;
        }

        String pinyin = lookupPinyinEntry(alpha);
        if (pinyin == null) {
            RandomAccessFile datRAF = null;
            try {
                datRAF = new RandomAccessFile(PinyinData.getDataFile(context), "r");
                // 数据文件中每个汉字的拼音占 6 字节，从 U+4E00 起按码位排列
                datRAF.seek((alpha - 19968) * 6);
                byte[] buffer = new byte[6];
                datRAF.read(buffer);
                // trim strips padding spaces and any zero bytes left when the read hits the end of
                // the file early; bytes are decoded with the default charset.
                pinyin = new String(buffer).trim();
            } catch (FileNotFoundException ex) {
            } catch (IOException ex) {
            } finally {
                // Closing in finally releases the file whether or not the read succeeded.
                try {
                    if (datRAF != null)
                        datRAF.close();
                } catch (IOException ex) {
                }
            }
        }

        return pinyin;
    }

    /**
     * Same guards and file layout as toPinyin, but without the table lookup, so every CJK
     * character costs a file read.
     */
    public static String toPinyinAlt(Context context, char alpha) {
        if (alpha >= 'A' && alpha <= 'Z') {
            return String.valueOf((char) (alpha + 32));
        } else if (alpha >= 'a' && alpha <= 'z') {
            return String.valueOf(alpha);
        } else if (alpha == '\u3007') {
            return "ling";
        } else if (alpha < 4 || alpha > 40869) {
            return null;
        }

        String pinyin = null;
        RandomAccessFile datRAF = null;
        try {
            datRAF = new RandomAccessFile(PinyinData.getDataFile(context), "r");
            datRAF.seek((alpha - 19968) * 6);
            byte[] buffer = new byte[6];
            datRAF.read(buffer);
            pinyin = new String(buffer).trim();
        } catch (FileNotFoundException ex) {
        } catch (IOException ex) {
        } finally {
            try {
                if (datRAF != null)
                    datRAF.close();
            } catch (IOException ex) {
            }
        }
        return pinyin;
    }

}
