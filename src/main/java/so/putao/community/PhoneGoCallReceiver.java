/*
 * Handles outgoing-call and phone-state broadcasts behind the same config gates as the incoming
 * receiver. An outgoing number is forwarded in a package-scoped "liste_to" broadcast with
 * createview, and the number and an isgocall flag are stored in app_preferences. While that flag
 * is set, an idle phone state sends "liste_to" with romveview so the listener removes its view.
 */
package so.putao.community;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obvezo.core.sns.datamodel.MoblileModelHolder;

import so.putao.community.http.bean.ConfigSetting;

public class PhoneGoCallReceiver extends BroadcastReceiver {

    private String phoneNumber;
    private boolean isGoCall;
    private Context context;
    private MoblileModelHolder modelHolder = new MoblileModelHolder();
    private AssetManager assets = null;

    private String lastNumber = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        ConfigSetting configSetting = CommunityHelper.getPreferences() == null ? null : (ConfigSetting) new com.google.gson.Gson().fromJson(CommunityHelper.getPreferences().configJson, new ConfigSettingTypeToken2(this).getType());


        if (configSetting != null && configSetting.kCallSns != 1 && configSetting.kCallPlace != 1) {
            return;
        }

        this.context = context;
        // Read from preferences because the later idle broadcast is a separate onReceive call that
        // must still know an outgoing call was placed.
        isGoCall = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).getBoolean("isgocall", false);

        //去电广播
        if (!TextUtils.isEmpty(intent.getStringExtra("android.intent.extra.PHONE_NUMBER"))) {
            Intent localIntent = new Intent("liste_to");
            // setPackage limits the liste_to broadcast to receivers in this app.
            localIntent.setPackage(context.getPackageName());
            localIntent.putExtra("phoneNum", intent.getStringExtra("android.intent.extra.PHONE_NUMBER"));
            localIntent.putExtra("createview", "ok");
            context.sendBroadcast(localIntent);
            context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit().putString("phoneNum", intent.getStringExtra("android.intent.extra.PHONE_NUMBER")).commit();
            context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit().putBoolean("isgocall", true).commit();
            // Also set locally so an idle state carried by this same broadcast is acted on.
            isGoCall = true;
        }

        if (isGoCall) {
            try {
                //挂机时通知移除悬浮窗
                if (!TextUtils.isEmpty(intent.getStringExtra(TelephonyManager.EXTRA_STATE))
                        && intent.getStringExtra(TelephonyManager.EXTRA_STATE).equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    // Only idle is forwarded; ringing and off-hook states send nothing from here.
                    Intent localIntent = new Intent("liste_to");
                    localIntent.setPackage(context.getPackageName());
                    localIntent.putExtra("romveview", "ok");
                    context.sendBroadcast(localIntent);
                }
            } catch (Exception e) {

            }
        }

    }

}
