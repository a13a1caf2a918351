// Stand-in for the Sina Weibo SSO SDK's class the app probes with Class.forName to see the SDK is present.
package com.e.a.a.a;

public class a {
}
