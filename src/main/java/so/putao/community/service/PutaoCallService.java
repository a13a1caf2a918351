/*
 * A started service that owns the caller window's shared state. onCreate registers the update_info
 * and liste_to receivers. The receivers, the handler and the touch listener all read and write
 * this instance's fields. The window manager, layout params, view and smallMode are static, so
 * they persist across handler messages, and a hide clears them together.
 */
package so.putao.community.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

import com.obvezo.core.sns.datamodel.MoblileModelHolder;

public class PutaoCallService extends Service {
    /**
     * The last raw touch point, with 25 already taken off y by the touch listener.
     */
    float rawX;
    float rawY;

    /**
     * The touch point inside the view at ACTION_DOWN, which keeps the grab point under the finger
     * while dragging.
     */
    float touchOffsetX;
    float touchOffsetY;

    public static WindowManager windowManager;
    static WindowManager.LayoutParams layoutParams;
    static View popupView;

    String phoneNum;

    AssetManager assets = null;
    MoblileModelHolder modelHolder = new MoblileModelHolder();
    String location = "";
    boolean windowShowing = false;
    static boolean smallMode = false;
    /**
     * These codes match the literal cases 11 and 22 in CallWindowHandler.
     */
    public final int msgShowWindow = 11;
    public final int msgHideWindow = 22;
    public boolean retrying = false;

    final void updatePosition() {
        try {
            if (layoutParams == null) {
                return;
            }

            if (windowManager == null) {
                return;
            }

            // Example: grab the view at (40, 10) and move to raw (500, 325). rawY is stored as
            // 300, which gives x 460 and y 290.
            layoutParams.x = (int) (rawX - touchOffsetX);
            layoutParams.y = (int) (rawY - touchOffsetY);
            windowManager.updateViewLayout(popupView, layoutParams);
        } catch (Exception e) {
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private BroadcastReceiver updateInfoReceiver = new UpdateInfoReceiver(this);

    private BroadcastReceiver listenReceiver = new ListenReceiver(this);

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter updateInfoFilter = new IntentFilter();
        updateInfoFilter.addAction("update_info");
        registerReceiver(updateInfoReceiver, updateInfoFilter);
        SharedPreferences spf = getSharedPreferences("app_preferences",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        // isPhoneListener is reset to false every time the service is created.
        editor.putBoolean("isPhoneListener", false);
        editor.commit();
        IntentFilter listenfilter = new IntentFilter();
        listenfilter.addAction("liste_to");
        registerReceiver(listenReceiver, listenfilter);
    }

    /**
     * The handler is created with the instance, before onCreate, so receivers can post to it as
     * soon as they are registered.
     */
    final Handler handler = new CallWindowHandler(this);

}
