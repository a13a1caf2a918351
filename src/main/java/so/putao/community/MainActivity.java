/*
 * Common base activity that holds a receiver for three update actions from creation until
 * destruction. It tracks whether it is in the foreground and records itself as
 * CommunityHelper.currentActivity on every resume. Subclasses build their UI in onInitialized,
 * which runs at the end of onCreate. The two update-dialog methods share one layout and differ
 * only in the listener attached to the negative button; the positive button is always given the
 * url.
 */
package so.putao.community;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import so.putao.community.widget.AlertDialogBuilder;

/**
 * Base of the app's screens: listens for the update broadcasts while alive and hands set-up to
 * onInitialized.
 */
public class MainActivity extends Activity {

    /**
     * True between onResume and onPause; update prompts are shown only then.
     */
    boolean resumed;

    private UpdateBroadcastReceiver updateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateReceiver = new UpdateBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("force_update");
        filter.addAction("just_update");
        filter.addAction("sns_update");
        // Registered in onCreate and unregistered in onDestroy. The pair must stay in these two
        // callbacks: otherwise the receiver leaks, or unregisterReceiver throws for a receiver
        // that was never registered.
        registerReceiver(updateReceiver, filter);
        // Called directly rather than posted, so the views exist before onResume runs.
        onInitialized(savedInstanceState);
    }

    /**
     * Subclasses set their content view and views up here.
     */
    protected void onInitialized(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Set on every resume so the most recently shown screen is the one recorded. It is not
        // cleared on pause, so it can name an activity that is no longer in front.
        CommunityHelper.currentActivity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, mirroring the registration done after
        // super.onCreate.
        unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    public View inflateLayout(int layoutId) {
        // With a null parent the root's layout params from the XML are not applied, so the caller
        // uses the view as a standalone view, as showUpdateDialog does with setView.
        return getLayoutInflater().inflate(layoutId, null);
    }

    /**
     * Hook for the "sns_update" broadcast.
     */
    protected void onSnsUpdated() {
    }

    /**
     * A forced update: declining logs out, since this version may no longer be used.
     */
    void alertForceUpdate(String version, String size, String remark, String url) {
        showUpdateDialog(version, size, remark, url, new LogoutClickListener(this));
    }

    void alertUpdate(String version, String size, String remark, String url) {
        showUpdateDialog(version, size, remark, url, new EmptyClickListener(this));
    }

    private void showUpdateDialog(String version, String size, String remark, String url,
                                  android.content.DialogInterface.OnClickListener onDecline) {
        View view = inflateLayout(R.layout.update_dialog);
        ((TextView) view.findViewById(R.id.update_version)).setText(getString(R.string.version, version));
        ((TextView) view.findViewById(R.id.update_size)).setText(getString(R.string.update_size, size));
        ((TextView) view.findViewById(R.id.update_content)).setText(getString(R.string.update_content, remark));
        new AlertDialogBuilder(this).setTitle(getString(R.string.update_title, version)).setView(view)
                .setPositiveButton(R.string.update_button_text, new ActionClickListener(this, url))
                .setNegativeButton(R.string.cancel, onDecline).show();
    }

    /**
     * Whether a service of this app with the given simple class name is running.
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, so no match is cut off by the limit.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : services) {
            // Matching on a dot plus the simple name means MyUploadService does not count as
            // UploadService, while any package holding an UploadService class does.
            if (info.service.getClassName().endsWith("." + serviceName)) {
                return true;
            }
        }
        return false;
    }
}
