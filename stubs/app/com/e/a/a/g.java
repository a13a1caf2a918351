// Stand-in for the Sina Weibo SSO SDK's auth listener.
package com.e.a.a;

import android.os.Bundle;

public interface g {
    /** Authorized: access_token, expires_in, uid. */
    void a(Bundle values);

    /** Cancelled. */
    void a();

    /** The Weibo app refused or could not run the authorization. */
    void a(k error);

    /** A failure inside the SDK. */
    void a(l error);
}
