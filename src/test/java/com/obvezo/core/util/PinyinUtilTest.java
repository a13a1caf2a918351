/*
 * Tests single-character pinyin lookups against the app's data: a plain reading, a reading
 * returned without tones and with ü written as u, and a character whose surname reading comes from
 * toPinyin while toPinyinAlt gives the other one. The application context is enough to reach the
 * data.
 */
package com.obvezo.core.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PinyinUtilTest {

    @Test
    public void readingsComeFromTheDataFileAndSurnamesFromTheTable() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("zhang", PinyinUtil.toPinyin(context, '张'));
        assertEquals("lu", PinyinUtil.toPinyin(context, '绿'));
        // 曾 as a surname reads zeng; the data file has its everyday reading
        assertEquals("zeng", PinyinUtil.toPinyin(context, '曾'));
        assertEquals("ceng", PinyinUtil.toPinyinAlt(context, '曾'));
    }
}
