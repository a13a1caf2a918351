/*
 * Computes the device API level once in a static initializer and exposes it with precomputed flags
 * telling whether it reaches each of several version codes.
 */
package com.obvezo.core.util;

import android.os.Build;

public class SdkVersion {
	public static final int sdkInt;
	public static final boolean sdkAtLeast14;
	public static final boolean sdkAtLeast11;
	public static final boolean sdkAtLeast9;
	public static final boolean sdkAtLeast8;
	public static final boolean sdkAtLeast7;
	public static final boolean sdkAtLeast4;
	public static final boolean sdkAtLeast3;

	private static boolean initialized = false;

	static {
		int localInt = 0;
		try{
			// Reads SDK_INT by reflection; if that field cannot be read, the API level is parsed
			// from the string SDK field instead.
			localInt = Build.VERSION.class.getField("SDK_INT").getInt(null);
		}catch (Exception e) {
			localInt = Integer.parseInt(Build.VERSION.SDK);
		}

		sdkInt = localInt;

		// Each flag is a simple comparison, e.g. API level 10 gives sdkAtLeast9 true and
		// sdkAtLeast11 false.
		sdkAtLeast14 = sdkInt >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;

		sdkAtLeast11 = sdkInt >= Build.VERSION_CODES.HONEYCOMB;

		sdkAtLeast9 = sdkInt >= Build.VERSION_CODES.GINGERBREAD;

		sdkAtLeast8 = sdkInt >= Build.VERSION_CODES.FROYO;

		sdkAtLeast7 = sdkInt >= Build.VERSION_CODES.ECLAIR_MR1;

		sdkAtLeast4 = sdkInt >= Build.VERSION_CODES.DONUT;

		sdkAtLeast3 = sdkInt >= Build.VERSION_CODES.CUPCAKE;
	}

}
