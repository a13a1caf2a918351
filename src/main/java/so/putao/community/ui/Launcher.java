/*
 * Entry screen that starts analytics and builds a device id from the phone's device id, SIM serial
 * number and ANDROID_ID. It reports that id when the saved version code is below the installed
 * one, then opens LandingActivity while staying on the back stack. A second report is sent when
 * the isupdevno flag in app_preferences is false. Any exception during the report steps is
 * swallowed, so LandingActivity opens regardless.
 */
package so.putao.community.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.analytics.sdk.AnalyticsAgent;
import com.obvezo.core.util.DeviceInfo;

import java.util.Date;
import java.util.UUID;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.http.bean.ReportDevInfoRequestData;

public class Launcher extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.launcher);
		
		AnalyticsAgent.init(this);
		AnalyticsAgent.onAppStart(this);

		try{
			// 上传设备号 开始
			ReportDevInfoRequestData request = new ReportDevInfoRequestData();
			
			TelephonyManager TelephonyMgr = (TelephonyManager)
					getBaseContext().getSystemService(TELEPHONY_SERVICE);
			
			// Prefixing "" turns a null result into the string "null", so the hashCode calls below
			// never meet null.
			String m_szImei = "" + TelephonyMgr.getDeviceId();           // Requires READ_PHONE_STATE
			String Imsi = "" + TelephonyMgr.getSimSerialNumber();        // Requires READ_PHONE_STATE
			String androidID = "" + Settings.Secure.getString(getContentResolver(),
					Settings.Secure.ANDROID_ID);
			
			// The ANDROID_ID hash, widened to long, forms the high 64 bits. The low 64 bits take
			// the device-id hash shifted into the upper half, ORed with the SIM serial hash.
			UUID deviceUuid = new UUID(androidID.hashCode(),
					((long) m_szImei.hashCode() << 32) | Imsi.hashCode());
			String deviceId = deviceUuid.toString();
			
			request.dev_no = deviceId;
			request.c_time = new Date().getTime();
			
			// LandingActivity.goHome raises the saved version code only when it sees a new version
			// with no cached profile; until then each launch sends this report.
			if (CommunityHelper.getPreferences().getSavedVersionCode(this) < DeviceInfo.getVersionCode(this)) {
				CommunityHelper.postWithActivityDialog(this, null, request.getData(),
						new LauncherDevNoUploadListener(this, request, deviceId));
			}
			
			SharedPreferences activityPreferences = getSharedPreferences("app_preferences",
					Context.MODE_PRIVATE);
			
			//保存上传时间
			long cTime = activityPreferences.getLong("last_devno_up_time", 0L);
			
			//最近一次的设备信息
			String lastDevNo = activityPreferences.getString("last_devno", "");
			
			// Defaults to true, so the second report runs only after something has stored false
			// under this key.
			boolean isUpdDevno = activityPreferences.getBoolean("isupdevno", true);
			
			//isupdevno为false时补报设备号
			if(!isUpdDevno){
				
				ReportDevInfoRequestData request2 = new ReportDevInfoRequestData();
					
				TelephonyManager TelephonyMgr2 = (TelephonyManager)
							getBaseContext().getSystemService(TELEPHONY_SERVICE);
					
				String m_szImei2 = "" + TelephonyMgr.getDeviceId();           // Requires READ_PHONE_STATE
				String Imsi2 = "" + TelephonyMgr.getSimSerialNumber();        // Requires READ_PHONE_STATE
				String androidID2 = "" + Settings.Secure.getString(getContentResolver(),
						Settings.Secure.ANDROID_ID);
					
				UUID deviceUuid2 = new UUID(androidID.hashCode(),
						((long) m_szImei.hashCode() << 32) | Imsi.hashCode());
					
				String deviceId2 = deviceUuid.toString();
					
				request2.dev_no = deviceId;
				request2.c_time = new Date().getTime();
				CommunityHelper.postWithActivityDialog(this, null, request2.getData(),
							new LauncherDevNoRetryListener(this, request2, deviceId2));
			}
		} catch( Exception e){
		}		
		// Launcher is not finished here, which is what lets onRestart run when the user comes back
		// to it.
		startActivity(new Intent(Launcher.this , LandingActivity.class));
	}
    
    @Override
  	protected void onPause() {
  		super.onPause();
  		AnalyticsAgent.onPause(this);
  	}

  	@Override
  	protected void onResume() {
  		super.onResume();
  		AnalyticsAgent.onResume(this);
  	}
    
    /**
     * Launcher stays on the stack, so returning to it reopens LandingActivity. A logged-in user
     * returning from the home screen leaves the app instead, since LandingActivity would only
     * send them home again.
     */
    @Override
	protected void onRestart(){
		super.onRestart();
		if (CommunityHelper.getPreferences().isLoggedIn()) {
			finish();
		} else {
			startActivity(new Intent(this , LandingActivity.class));
		}
	}
	
}
