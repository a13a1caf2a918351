/*
 * Handles the result of a Sina binding made from PostStatusActivity: each outcome passes its own
 * event label to com.d.a.a.a and shows a long toast.
 */
package so.putao.community.ui;

import android.widget.Toast;

import so.putao.community.R;
import so.putao.community.ResultCallback;

class BindSinaCallback implements ResultCallback {
    final PostStatusActivity activity;

    BindSinaCallback(PostStatusActivity postStatusActivity) {
        this.activity = postStatusActivity;
    }

    @Override
    public void onSuccess(final String result) {
        com.d.a.a.a(activity, "4_3_1_BindSinaSuccessEven");
        Toast.makeText(activity.getApplicationContext(), R.string.bind_success, Toast.LENGTH_LONG).show();
        // The binding refresh is posted through runOnUiThread, so it runs on the main thread
        // whichever thread delivered this callback.
        activity.runOnUiThread(new BindSinaRefreshRunnable(this));
    }

    @Override
    public void onFailure(final String errorMsg) {
        com.d.a.a.a(activity, "4_3_2_BindSinaFailureEven");
        Toast.makeText(activity.getApplicationContext(), errorMsg, Toast.LENGTH_LONG).show();
    }
}
