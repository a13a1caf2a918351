/*
 * HTTP client that applies a fixed set of settings through configure as soon as the base
 * constructor has run.
 */
package so.putao.community.http;

import android.content.Context;

import com.obvezo.core.http.BaseHttpClient;

public class ApiHttpClient extends BaseHttpClient {

    public ApiHttpClient(Context context) {
        super(context);
        applyDefaults();
    }

    private void applyDefaults() {
        configure(25, 24 * 60L, 8);
    }
}
