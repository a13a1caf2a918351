/*
 * Receives the outcome of the task BindQqClickListener starts. Both outcomes log an EventAgent
 * event and show a long toast on the CardSns activity, which is reached through the listener's sns
 * field.
 */
package so.putao.community.ui;

import android.widget.Toast;

import com.stats.agent.EventAgent;
import so.putao.community.R;
import so.putao.community.ResultCallback;

class BindQqCallback implements ResultCallback {

    final BindQqClickListener clickListener;

    BindQqCallback(BindQqClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(String result) {
        EventAgent.onEvent(clickListener.sns, "4_3_4_BindQQSuccessEven");
        Toast.makeText(clickListener.sns.getApplicationContext(), R.string.bind_success, Toast.LENGTH_LONG).show();
        // runOnUiThread runs bindSnsLinks on the main thread: at once if the callback is already
        // on it, otherwise queued.
        clickListener.sns.runOnUiThread(new BindQqRefreshRunnable(this));
    }

    @Override
    public void onFailure(String msg) {
        EventAgent.onEvent(clickListener.sns, "4_3_5_BindQQFailureEven");
        // The toast shows the msg passed in, not a fixed string.
        Toast.makeText(clickListener.sns.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }
}
