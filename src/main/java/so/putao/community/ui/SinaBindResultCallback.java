/*
 * Outcome handler for the task launched by SinaBindClickListener. It reaches CardSns through the
 * listener and shows either the bind success text or the error.
 */
package so.putao.community.ui;

import android.widget.Toast;

import so.putao.community.R;
import so.putao.community.ResultCallback;

 class SinaBindResultCallback implements ResultCallback {
    final SinaBindClickListener clickListener;

    SinaBindResultCallback(final SinaBindClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(String result) {
        com.d.a.a.a(clickListener.sns, "4_3_1_BindSinaSuccessEven");
        Toast.makeText(clickListener.sns.getApplicationContext(), R.string.bind_success,
                Toast.LENGTH_LONG).show();
        // The link refresh is posted through runOnUiThread, so the views are touched on the main
        // thread even if this callback runs elsewhere.
        clickListener.sns.runOnUiThread(new SinaBindRefreshRunnable(this));
    }

    @Override
    public void onFailure(String error) {
        com.d.a.a.a(clickListener.sns, "4_3_2_BindSinaFailureEven");
        Toast.makeText(clickListener.sns.getApplicationContext(), error,
                Toast.LENGTH_LONG).show();
    }
}
