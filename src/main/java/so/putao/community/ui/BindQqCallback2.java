/*
 * Handles the result of a QQ binding made from PostStatusActivity: each outcome passes its own
 * event label to com.d.a.a.a and shows a long toast.
 */
package so.putao.community.ui;

import android.widget.Toast;

import so.putao.community.R;
import so.putao.community.ResultCallback;

class BindQqCallback2 implements ResultCallback {
    final PostStatusActivity activity;

    BindQqCallback2(PostStatusActivity postStatusActivity) {
        this.activity = postStatusActivity;
    }

    @Override
    public void onSuccess(final String result) {
        com.d.a.a.a(activity, "4_3_4_BindQQSuccessEven");
        Toast.makeText(activity.getApplicationContext(), R.string.bind_success, Toast.LENGTH_LONG).show();
        // The binding refresh is posted through runOnUiThread, so it runs on the main thread
        // whichever thread delivered this callback.
        activity.runOnUiThread(new BindQqRefreshRunnable2(this));
    }

    @Override
    public void onFailure(final String errorMsg) {
        com.d.a.a.a(activity, "4_3_5_BindQQFailureEven");
        Toast.makeText(activity.getApplicationContext(), errorMsg, Toast.LENGTH_LONG).show();
    }
}
