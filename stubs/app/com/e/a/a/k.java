// Stand-in for the Sina Weibo SSO SDK's authorization error.
package com.e.a.a;

public class k extends Exception {
    public k(String message) {
        super(message);
    }
}
