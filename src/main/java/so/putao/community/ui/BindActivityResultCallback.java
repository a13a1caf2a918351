/*
 * Handles the reply to a bind request started from BindActivity. On success it shows a toast,
 * returns RESULT_OK, may open HomeActivity and then closes the activity. On failure it only toasts
 * the error text.
 */
package so.putao.community.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import so.putao.community.R;
import so.putao.community.ResultCallback;

 class BindActivityResultCallback implements ResultCallback {
    final BindActivity activity;

    BindActivityResultCallback(final BindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        Toast.makeText(activity, R.string.bind_success, Toast.LENGTH_LONG).show();
        activity.setResult(Activity.RESULT_OK, new Intent());
        // isBound decides whether HomeActivity is started before finishing; when it is false the
        // caller just receives RESULT_OK.
        if (activity.isBound) {
            Intent intent = new Intent(activity, HomeActivity.class);
            activity.startActivity(intent);
        }
        // This static flag on HomeActivity is set on every success, whichever branch ran above.
        HomeActivity.needsRefresh = true;
        activity.finish();
    }

    @Override
    public void onFailure(String error) {
        Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
    }
}
