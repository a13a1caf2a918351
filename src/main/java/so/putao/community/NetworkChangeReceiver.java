/*
 * On each connectivity broadcast, stores whether Wi-Fi is up in the shared UserSession. When only
 * a non-Wi-Fi network is available, uploads are counted and the alert is not suppressed, it also
 * broadcasts the "alertShowPic" action for a listener to handle.
 */
package so.putao.community;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvezo.core.util.DeviceInfo;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean hasWifi = DeviceInfo.isWifiConnected(context);
        boolean hasNetwork = DeviceInfo.isNetworkAvailable(context);

        // 把WiFi的网络状况存到内存里
        UserSession userSession = CommunityHelper.getPreferences();
        userSession.setWifiConnected(hasWifi);

        // 当没有WiFi但有网络的时候，可能要弹送信对话框（具体查看广播接收者）
        if (!hasWifi && hasNetwork && !userSession.picAlertSuppressed && CommunityHelper.uploadCounter>0){
            Intent alertIntent = new Intent().setAction("alertShowPic");
            context.sendBroadcast(alertIntent);
        }
    }

}
