/*
 * Reads device, app and network facts from Android system services: OS, model and SDK strings, app
 * version name and code, a UUID derived from telephony and settings identifiers, and whether the
 * active network is Wi-Fi, present, or a connected slow link. isSlowNetworkConnected feeds the
 * active network's type and subtype into isFastNetwork, and isWifiConnected delegates to
 * isNetworkType. Failures in the version and UUID lookups return an empty or zero value instead of
 * throwing.
 */
package com.obvezo.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * @类说明：关于本机硬件信息等一系列设备信息获取接口都在此， 目前包含了关于手机型号，版本号，网络状态等各种信息
 */
public class DeviceInfo {
    private static int networkTypeCache = -1;

    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * Abbreviates by integer division: 15000 gives "1W+", 2500 gives "2K+", 10000 itself is not
     * above 10000 and gives "10K+", and 1000 or less is returned as plain digits.
     */
    public static String formatCount(int count) {
        String countstr = count + "";
        if (count > 10000) {
            countstr = count / 10000 + "W+";
        } else if (count > 1000) {
            countstr = count / 1000 + "K+";
        }
        return countstr;

    }

    /**
     * Returns "android:" plus a UUID built from three identifiers, or an empty string if any step
     * throws, for instance when telephony access is refused.
     */
    public static String getDeviceUuid(Activity activity) {
        String realyId = "";
        try {
            TelephonyManager tm = (TelephonyManager) activity.getBaseContext().getSystemService(
                    Context.TELEPHONY_SERVICE);
            // Concatenating with "" turns a null result into the text "null", so the hashCode
            // calls below never receive null.
            String deviceId = tm.getDeviceId() + "";
            String simSerialNumber = tm.getSimSerialNumber() + "";
            String androidId = android.provider.Settings.Secure.getString(
                    activity.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID) + "";
            // The most significant 64 bits come from the Android ID hash; the least significant
            // combine the device ID hash in the upper half with the SIM serial hash.
            UUID deviceUuid = new UUID(androidId.hashCode(),
                    ((long) deviceId.hashCode() << 32) | simSerialNumber.hashCode());
            realyId = "android:" + deviceUuid.toString();
        } catch (Exception e) {
        }
        return realyId;
    }

    /**
     * 获取版本号
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            // Falls back to the empty string when the package lookup fails.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static void openUrl(String url, Context mContext) {
        // The context must be able to start an activity as is, since the intent gets no extra
        // flags.
        Uri uri = Uri.parse(url);
        mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Wi-Fi always counts as fast; on mobile only the EVDO_0, EVDO_A, HSDPA, HSPA, HSUPA and UMTS
     * subtypes are fast, and any subtype not listed, like any other connection type, counts as
     * slow.
     */
    public static boolean isFastNetwork(int type, int subType) {
        if (type == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        if (type == ConnectivityManager.TYPE_MOBILE) {
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return false;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return false;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    return false;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    return true;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    return true;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    return false;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    return true;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return true;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return false;
                default:
                    return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 检查当前联网类型是否为指定类型
     *
     * @return 当前有网络且类型为 netType 时返回 true
     */
    public static boolean isNetworkType(Context mContext, int netType) {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network gives false regardless of netType.
        return networkInfo != null && networkInfo.getType() == netType;
    }

    /**
     * 获取该应用的版本号
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            // Stays 0 when the package lookup fails.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取手机型号
     */
    public static String getModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取手机系统SDK版本
     */
    public static String getSdkVersion() {
        // The string form of the API level, which SdkVersion falls back to when SDK_INT cannot be
        // read.
        return android.os.Build.VERSION.SDK;
    }

    public static boolean isNetworkAvailable(Context mContext) {
        ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // True whenever the platform reports an active network, without checking that it is in the
        // connected state.
        return info != null;
    }

    public static boolean isWifiConnected(Context context) {
        return isNetworkType(context, ConnectivityManager.TYPE_WIFI);
    }

    /**
     * True only when the active network is in the CONNECTED state and isFastNetwork rejects its
     * type and subtype; no service or no network gives false.
     */
    public static boolean isSlowNetworkConnected(Context context) {
        boolean result = false;
        if (((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)) != null) {
            NetworkInfo ni = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // The null check comes first so getType and getSubtype are only called on a real
            // NetworkInfo.
            final boolean connected = ni != null && ni.getState() == NetworkInfo.State.CONNECTED;
            result = connected && !isFastNetwork(ni.getType(), ni.getSubtype());
        }
        return result;
    }
}
