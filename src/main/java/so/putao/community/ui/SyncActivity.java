/*
 * Runs a contact sync screen: tapping the center image marks the sync in app_preferences, switches
 * the controls to their in-progress state and starts a background loader. startSync then fills a
 * queue, and processQueue drains it one background task at a time. The flags syncing, uploading,
 * stopRequested and syncFinished are shared by these steps and decide whether processQueue stops,
 * finishes or schedules more work. finishSync clears the sync state, restores the idle controls
 * and may show a finish dialog. updateSyncStatus then redraws the idle state from the stored last
 * sync time.
 */
package so.putao.community.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import so.putao.community.CommunityHelper;
import so.putao.community.MainActivity;
import so.putao.community.R;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.widget.AlertDialogBuilder;
import so.putao.community.widget.CornerImageViewCircle;
import com.obvezo.core.util.DateUtil;
import com.obvezo.core.util.Logger;

public class SyncActivity extends MainActivity implements View.OnClickListener {

    static final String TAG = SyncActivity.class.getSimpleName();

    CornerImageViewCircle syncCenterImage;
    private LinearLayout loadingLayout;
    ProgressBar progressBar;
    int syncedCount;                    // 已同步联系人计数
    boolean stopRequested;              // 停止同步标记
    boolean uploading;                  // 联系人资料上传中标记
    private boolean syncFinished;       // 所有联系人资料同步完成标记
    /**
     * Set in beginSync and cleared in finishSync. While it is true, back and sync_choose open the
     * stop dialog, and taps on the center image are ignored.
     */
    boolean syncing;

    /*队列数据*/
    int batchSize = CommunityHelper.getPreferences().syncBatchSize;
    List<NativeContact> contacts;
    /**
     * Work queue built by startSync as a copy of contacts. finishSync sets it to null, and
     * processQueue dereferences it in its second and third checks, so startSync must rebuild it
     * before those checks run again.
     */
    ConcurrentLinkedQueue<NativeContact> pendingContacts;

    /**
     * finishSync dismisses this dialog if it is showing and then clears the reference.
     */
    Dialog progressDialog;
    /**
     * Kept so finishSync can close the dialog if the sync ends while it is still open.
     */
    private Dialog stopSyncDialog;        // 停止确认对话框

    /**
     * Message codes for handler. updateSyncStatus sends msgTimeout (2) one second after every
     * redraw.
     */
    private final int msgSyncStep = 1;
    private final int msgTimeout = 2;

    Handler handler = new SyncAvatarHandler(this);

    /**
     * Redraws the idle state in three tip cases. If the screen has never synced, it shows
     * no_sync_tip. If it has synced but last_sync_time is still 0, it hides the tip. Otherwise it
     * shows the friendly form of the stored time. The detail lines are set to INVISIBLE so they
     * keep their layout space, and the bar goes back to 0.
     */
    private void updateSyncStatus() {
        TextView tipsView = (TextView)findViewById(R.id.sync_tips);
        long lastSyncTime = getSharedPreferences("app_preferences", Context.MODE_PRIVATE).getLong("last_sync_time", 0);
        boolean hasSync = getSharedPreferences("app_preferences", Context.MODE_PRIVATE).getBoolean("has_sync", false);
        syncCenterImage.setImageResource(R.drawable.icon_sync_front);
        if (!hasSync){
            tipsView.setText(getString(R.string.no_sync_tip));
        } else {
            if (lastSyncTime == 0) {
                tipsView.setVisibility(View.GONE);
            } else {
                tipsView.setVisibility(View.VISIBLE);
                tipsView.setText(getString(R.string.last_sync_time, DateUtil.formatFriendlyTime(lastSyncTime)));
            }
        }

        TextView syncingDetail = (TextView)findViewById(R.id.syncing_detail);
        TextView syncingDetailPre = (TextView)findViewById(R.id.syncing_detail_pre);
        syncingDetail.setVisibility(View.INVISIBLE);
        syncingDetailPre.setVisibility(View.INVISIBLE);
        // Queues msgTimeout on every redraw, including the redraw at the end of finishSync.
        handler.sendEmptyMessageDelayed(msgTimeout, 1000);

        progressBar.setProgress(0);
    }

    /**
     * Exceptions while building or showing the dialog are swallowed. A failure therefore leaves no
     * dialog, and the sync keeps running.
     */
    private void showStopDialog() {
        try {
            stopSyncDialog = new AlertDialogBuilder(SyncActivity.this).setTitle(R.string.stop_sync)
                    .setCustomView(R.layout.alert_exit_sync).setIconVisible(true)
                    .setMessage(R.string.sync_exit_warning).setPositiveButton(android.R.string.ok, true,
                            new SyncStopClickListener(this))
                    .setNegativeButton(android.R.string.cancel, null).show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Checks the flags in a fixed order: a requested stop wins over completion, and completion
     * wins over scheduling. While uploading is true, every call falls through all three checks and
     * does nothing, so this method never schedules a second SyncContactTask while one is marked
     * running. Example: with stopRequested false, two contacts queued and uploading false, the
     * third branch runs. A later call with an empty queue and uploading false takes the completion
     * branch.
     */
    final void processQueue() {
        if (stopRequested && !syncFinished && !uploading) {
            Logger.logInfo(TAG, "stop");
            uploading = false;
            runOnUiThread(new SyncEventLogTask(this));
        } else {
            if (pendingContacts.isEmpty() && !uploading && !syncFinished) {
                Logger.logInfo(TAG, "同步完成..." + syncFinished);
                runOnUiThread(new SyncEventLogTaskCopy(this));
            } else {
                if (!pendingContacts.isEmpty() && !uploading) {
                    // Set before scheduling, so a call that arrives before the task starts sees
                    // uploading and does not queue a second task.
                    uploading = true;
                    CommunityHelper.runInBackground(new SyncContactTask(this));
                }
            }
        }
    }

    /**
     * contacts must be set before this runs, because its size is read first. Each call replaces
     * the queue with a fresh copy of the list. An empty list leaves the queue empty, so
     * processQueue goes straight to the stop or completion branch.
     */
    final void startSync() {
        Logger.logInfo(TAG, "同步总数: " + contacts.size());
        pendingContacts = new ConcurrentLinkedQueue<>();
        for (NativeContact contact : contacts)
            pendingContacts.add(contact);

        processQueue();
    }

    /**
     * Records the sync in app_preferences before any work starts. has_sync and last_sync_time are
     * read later by updateSyncStatus, and total_not_sync_time gets the same timestamp. Each value
     * goes through its own editor with commit, which writes synchronously, so every write is
     * finished before the next line runs.
     */
    private void beginSync() {
        loadingLayout.setVisibility(View.VISIBLE);

        // Set before the loader starts, so taps made while contacts are still loading already open
        // the stop dialog instead of starting another sync.
        syncing = true;
        getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit().putBoolean("has_sync", true).commit();
        getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit().putLong("last_sync_time", new Date().getTime()).commit();
        getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit().putLong("total_not_sync_time", new Date().getTime()).commit();
        getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit().putBoolean("helper_sync_tip", false).commit();
        getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit().putBoolean("sync_tip", false).commit();

        sendBroadcast(new Intent("action_update_sync_tip"));
        ((ImageView) findViewById(R.id.sync_choose)).setImageResource(R.drawable.icon_sync_stop);
        findViewById(R.id.back).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.sync_tips)).setVisibility(View.GONE);
        // The loader runs in the background, so this method returns at once with the screen
        // already in its syncing state.
        CommunityHelper.runInBackground(new SyncLinkedContactsLoader(this));
    }

    /**
     * Ends a sync, whether it was stopped or completed. It reports the count when at least one
     * contact was synced, then clears syncing, stopRequested, the queue and contacts so that
     * beginSync can run again, and restores the idle controls.
     */
    final void finishSync() {
        Logger.logInfo(TAG, "finishSync");
        if (syncedCount > 0) {
            Toast.makeText(this, "成功同步" + syncedCount + "个联系人资料", Toast.LENGTH_SHORT).show();
        }
        syncing = false;
        stopRequested = false;
        pendingContacts = null;
        contacts = null;

        loadingLayout.setVisibility(View.GONE);
        ((ImageButton) this.findViewById(R.id.sync_choose)).setImageResource(R.drawable.icon_synsetting);
        findViewById(R.id.back).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.sync_tips)).setText("同步完成");

        try {
            if (stopSyncDialog != null && stopSyncDialog.isShowing()) {
                stopSyncDialog.dismiss();
                stopSyncDialog = null;
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            // syncedCount is reset on every path: by showSyncFinishDialog when that dialog is
            // shown, here when it is not, and in the catch block if a dialog call throws. Example:
            // 5 synced with Sina bound shows the finish dialog with 5, while 5 synced without Sina
            // bound simply resets the count to 0.
            if (CommunityHelper.getPreferences().isSinaBound() && syncedCount > 0)
                showSyncFinishDialog();
            else
                syncedCount = 0;
        } catch (Exception e) {
            syncedCount = 0;
        }
        // With has_sync and last_sync_time as beginSync stored them, this call makes the tips
        // visible again and replaces the completion text set above with the last sync time.
        updateSyncStatus();
    }

    /**
     * Copies the count and resets the field before showing the dialog, so the positive button's
     * listener still gets the number after syncedCount is 0. setCancelable(false) means the back
     * key does not close this dialog.
     */
    private void showSyncFinishDialog() {
        final int count = syncedCount;
        syncedCount = 0;
        final Dialog d = new Dialog(this, R.style.Dialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.alert_sync_finish, null);
        d.setCancelable(false);
        d.setContentView(contentView);
        d.show();

        final CheckedTextView sendWeiboCheck = (CheckedTextView)d.findViewById(R.id.sendWeibo);
        Button positiveButton = (Button)d.findViewById(R.id.positiveButton);
        Button negativeButton = (Button)d.findViewById(R.id.negativeButton);

        sendWeiboCheck.setOnClickListener(new CheckedViewToggler(this, sendWeiboCheck));
        positiveButton.setOnClickListener(new SyncWeiboClickListener(this, d, count, sendWeiboCheck));
        negativeButton.setOnClickListener(new SyncResetClickListener(this, d));
    }

    /**
     * The views must be bound before updateSyncStatus runs, because it uses syncCenterImage and
     * progressBar. All three clickable views are routed to onClick.
     */
    @Override
    protected void onInitialized(Bundle savedInstanceState) {
        super.onInitialized(savedInstanceState);

        setContentView(R.layout.sync_view);

        syncCenterImage = (CornerImageViewCircle)findViewById(R.id.syncCenter);
        progressBar = (ProgressBar)findViewById(R.id.progress2);
        loadingLayout = (LinearLayout)findViewById(R.id.loaidng_progress_layout);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.sync_choose).setOnClickListener(this);
        syncCenterImage.setOnClickListener(this);

        updateSyncStatus();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // While a sync is running, back and sync_choose both ask to stop instead of leaving
            // the screen or opening settings.
            case R.id.back:
                if (syncing)
                    showStopDialog();
                else{
                    finish();
                }
                break;
            case R.id.sync_choose:
                if (syncing)
                    showStopDialog();
                else {
                    // 基础设置-同步联系人 点击次数
                    com.d.a.a.a(this, "4_4_3_SettingClickIntoInfoView");
                    startActivity(new Intent(this, SyncSettingActivity.class));
                }
                break;
            // Ignored while syncing, so a second sync cannot start on top of the running one.
            case R.id.syncCenter:
                if (!syncing){
                    com.d.a.a.a(this, "v_1_8_1_Sync");
                    beginSync();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK : {
                // Back during a sync asks to stop it and sets action_code 1002 with RESULT_OK for
                // when the screen closes. When not syncing, the key gets the default handling.
                if (syncing) {
                    showStopDialog();
                    Intent intent = new Intent();
                    intent.putExtra("action_code", 1002);
                    setResult(RESULT_OK, intent);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.d.a.a.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.d.a.a.b(this);
        // Each return to this screen clears helper_sync_tip and sync_tip, the same flags that
        // beginSync clears, and then broadcasts action_sync_timeout.
        getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit().putBoolean("helper_sync_tip", false).commit();
        getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit().putBoolean("sync_tip", false).commit();
        sendBroadcast(new Intent("action_sync_timeout"));
    }
}
