// Stand-in for the Sina Weibo SSO SDK's auth settings (app key and redirect URI).
package com.e.a.a;

public class e {
    public final String appKey;
    public final String redirectUrl;

    e(String appKey, String redirectUrl) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
    }

    /** The settings for one app key and redirect URI. */
    public static e a(String appKey, String redirectUrl) {
        return new e(appKey, redirectUrl);
    }
}
