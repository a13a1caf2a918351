/*
 * Result handler for the bind task that BindQqClickListener starts. It reaches the activity and
 * the feed view through parent.adapter.
 */
package so.putao.community.adapter;

import android.widget.Toast;

import so.putao.community.R;
import so.putao.community.ResultCallback;

class BindQqCallback implements ResultCallback {

    final BindQqClickListener parent;

    BindQqCallback(BindQqClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String result) {
        com.d.a.a.a(parent.adapter.activity, "4_3_4_BindQQSuccessEven");
        Toast.makeText(parent.adapter.activity, R.string.bind_success, Toast.LENGTH_LONG).show();
        // The tab and feed-view changes go through runOnUiThread, so they run on the UI thread
        // whichever thread delivers this callback.
        parent.adapter.activity.runOnUiThread(new BindQqRunnable(this));
    }

    @Override
    public void onFailure(String errorMessage) {
        com.d.a.a.a(parent.adapter.activity, "4_3_5_BindQQFailureEven");
        Toast.makeText(parent.adapter.activity, errorMessage, Toast.LENGTH_LONG).show();
    }
}
