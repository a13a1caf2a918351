package com.obvezo.core.util;

import android.content.Context;
import android.icu.text.Transliterator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Pinyin sources of PinyinUtil: the surname readings table and the data file of readings per
 * character.
 */
class PinyinData {

    /**
     * Surname readings of characters whose everyday reading differs, as "字:pinyin;" entries.
     */
    static String table = "曾:zeng;单:shan;解:xie;查:zha;区:ou;仇:qiu;朴:piao;覃:qin;尉:yu;乐:yue;"
            + "缪:miao;翟:zhai;沈:shen;柏:bai;秘:bi;盖:ge;种:chong;繁:po;员:yun;召:shao;"
            + "长:chang;重:chong;句:gou;";

    private static final int FIRST = 0x4E00;
    private static final int COUNT = 20902;
    private static final int WIDTH = 6;

    /**
     * The file holds WIDTH ASCII bytes per code point from U+4E00, padded with spaces. It is
     * written once into the app's files directory from ICU's Han-Latin transliteration.
     */
    static synchronized File getDataFile(Context context) throws IOException {
        File file = new File(context.getFilesDir(), "pinyin.dat");
        if (file.length() == (long) COUNT * WIDTH) {
            return file;
        }
        Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        byte[] data = new byte[COUNT * WIDTH];
        Arrays.fill(data, (byte) ' ');
        for (int i = 0; i < COUNT; i++) {
            String pinyin = transliterator.transliterate(String.valueOf((char) (FIRST + i)));
            // characters without a reading are left blank
            if (pinyin.length() <= WIDTH && pinyin.matches("[a-z]+")) {
                byte[] bytes = pinyin.getBytes("US-ASCII");
                System.arraycopy(bytes, 0, data, i * WIDTH, bytes.length);
            }
        }
        File tmp = new File(file.getPath() + ".tmp");
        FileOutputStream out = new FileOutputStream(tmp);
        try {
            out.write(data);
        } finally {
            out.close();
        }
        if (!tmp.renameTo(file)) {
            throw new IOException("cannot write " + file);
        }
        return file;
    }
}
