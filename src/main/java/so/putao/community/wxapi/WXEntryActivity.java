/*
 * Shows a toast for the outcome of a WeChat send, then closes itself. onCreate and onNewIntent
 * both pass the current intent and this activity to api. The response callback maps the response
 * code to a message resource, and the request callback does nothing.
 */
package so.putao.community.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.a;
import com.tencent.mm.sdk.openapi.b;
import com.tencent.mm.sdk.openapi.e;
import com.tencent.mm.sdk.openapi.f;
import com.tencent.mm.sdk.openapi.n;

import so.putao.community.R;

public class WXEntryActivity extends Activity implements f {
    /**
     * Set only in onCreate, which runs before onNewIntent on the same instance.
     */
    private e api;

    /**
     * Empty, so incoming requests produce no toast and leave the activity open.
     */
    @Override
    public void a(a baseReq) {
    }

    @Override
    public void a(b resp) {
        String result = null;
        switch (resp.a) {
            case -4:
                result = getResources().getString(R.string.send_wechat_refuse).toString();
                break;
            case -2:
                result = getResources().getString(R.string.send_wechat_cancel).toString();
                break;
            case 0:
                result = getResources().getString(R.string.send_wechat_success).toString();
                break;
            // Any code except -4, -2 or 0 lands here; for example, -3 shows send_wechat_return.
            default:
                result = getResources().getString(R.string.send_wechat_return).toString();
                break;
        }
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        // Closes the activity right after the toast, whatever the code.
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.about_view);
        // 获取微信API实例
        api = n.a(this, "YOUR_WECHAT_APP_ID", false);

        // 将该app注册到微信
        api.a("YOUR_WECHAT_APP_ID");

        api.a(getIntent(), this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return this one, not the intent that
        // first started the activity.
        setIntent(intent);
        // A reused instance does not run onCreate again, so the new intent has to be handed over
        // here.
        api.a(intent, this);
    }
}
