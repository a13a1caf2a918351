// Stand-in for the Sina Weibo SSO SDK's exception.
package com.e.a.a;

public class l extends Exception {
    public l(String message) {
        super(message);
    }
}
