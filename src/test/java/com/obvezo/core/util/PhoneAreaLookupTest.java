/*
 * Tests PhoneAreaLookup.getAreaName on one mobile number, two landline numbers and an unknown
 * mobile number, each expected to give one place name. A number without an entry must give an
 * empty string, not null. A set-up Activity provides the Context the lookup reads its data from,
 * and the plain Application class replaces the app's own one for this test.
 */
package com.obvezo.core.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneAreaLookupTest {

    @Test
    public void mobilesKeyOnSevenDigitsLandlinesFallBackToThreeAndTheCityIsKept() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // "province city carrier" keeps the city, "province city" keeps the province
        assertEquals("深圳", PhoneAreaLookup.getAreaName(activity, "13800138000"));
        assertEquals("广东", PhoneAreaLookup.getAreaName(activity, "075512345678"));
        assertEquals("北京", PhoneAreaLookup.getAreaName(activity, "01087654321"));
        assertEquals("", PhoneAreaLookup.getAreaName(activity, "13999999999"));
    }
}
