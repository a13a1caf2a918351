/*
 * Shows the landing screen and starts each sign-in route: Sina, Tencent and Renren accounts, a
 * phone login screen, the login form and a device-keyed login. The first layout waits on two
 * flags, sessionLoaded and introDone. updateLandingView acts only when both are true, sending a
 * logged-in user to HomeActivity and otherwise revealing the buttons. Logins post request data
 * through CommunityHelper.postWithActivityDialog with listeners that receive this activity.
 * packageSnsInfo copies the account bindings of a login response into the shared UserSession.
 */
package so.putao.community.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.sdk.AnalyticsAgent;
import com.obvezo.core.net.AccessToken;
import com.obvezo.core.sns.renren.Renren;
import com.obvezo.core.sns.renren.RenrenLoginActivity;
import com.obvezo.core.util.DeviceInfo;
import com.obvezo.core.util.StringUtil;

import java.util.Iterator;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.UserSession;
import so.putao.community.http.bean.BindingSnsExResponseData;
import so.putao.community.http.bean.BindingSnsInfo;
import so.putao.community.http.bean.DevLoginRequest;
import so.putao.community.http.bean.SnsLoginRequestData;
import so.putao.community.http.bean.SnsLoginResponseData;

/*
 * 欢迎首页
 */
public class LandingActivity extends Activity implements View.OnClickListener{
	private View landingSinaButton;
	private TextView subGoView;
	private TextView subRegView;
	private View landingTButton;
	private View landingRenrenButton;
	com.e.a.a.b.a sinaSsoHandler;
	private Button phoneLoginButton;
	/**
	 * True at once in onCreate when the contact store already has contacts; otherwise onCreate
	 * registers a LandingContactsCallback instead of setting it.
	 */
	boolean sessionLoaded;
	boolean introDone;
	View contentView;
	View logoView;
	private Handler uiHandler = new Handler();
	/**
	 * Static, so a value set here lasts across activity instances. It decides whether onCreate
	 * defers introDone and whether the logo leaves with the view_hide animation.
	 */
	public static boolean skipIntro = false;

    /**
     * Copies the profile fields of a login response into a new BindingSnsExResponseData. A null
     * response gives an object with every field at its default, so the result is never null.
     */
    private BindingSnsExResponseData toBindingData(SnsLoginResponseData response) {
        BindingSnsExResponseData data = new BindingSnsExResponseData();
        if (response != null) {
        	data.sns_name = response.sns_name;
        	data.mood = response.mood;
        	data.tags = response.tags;
        	data.remark = response.remark;
        	data.school = response.school;
        	data.company = response.company;
        	data.addr = response.addr;
        	data.birthday_l = response.birthday_l;
        	data.email = response.email;
        	data.bsi_list = response.bsi_list;
        }

        return data;
    }

    // 使用已保存的社交帐号信息登录
    final void loginWithSavedSns(int snsType) {
        // Types 1 and 2 read the stored user id and token from the session, and 3 reads the static
        // Renren fields. Any other type sends an empty key and secret.
        UserSession session = CommunityHelper.getPreferences();
        String snsKey = "";
        String snsSecret = "";
        switch (snsType) {
            case 1:
                snsKey = session.sinaUserId;
                snsSecret = session.sinaToken;
                break;
            case 2:
                snsKey = session.tencentUserId;
                snsSecret = session.tencentToken;
                break;
            case 3:
                snsKey = "" + Renren.id;
                snsSecret = Renren.access_token;
                break;
            default:
                break;
        }
        // The request data is posted with this activity as context, and LandingSnsBindListener is
        // built with the same request and snsType.
        SnsLoginRequestData request = new SnsLoginRequestData(snsKey, snsType, snsSecret);
        CommunityHelper.postWithActivityDialog(this, null, request.getData(), new LandingSnsBindListener(this, request, snsType));
    }
    
    /**
     * Stores the bindings of a login response in UserSession. The bind count is the list size, or
     * 0 for a null list. Entries with sns_id 1 or 2 are saved with their token and the response's
     * profile, while entries with other sns_id values are counted but not saved. With no list, the
     * stored account fields are cleared instead.
     */
    final void packageSnsInfo(int snsType, SnsLoginResponseData response) {
    	// response must not be null: this line already reads response.bsi_list.
    	Log.e(" LandingActivity packaSns",response.bsi_list==null ? "response.bsi_list==null":"response.bsi_list!=null");
        UserSession session = CommunityHelper.getPreferences();
        session.setBindCount(response.bsi_list != null ? response.bsi_list.size():0);
        if(response.bsi_list != null) {
            Iterator iterator = response.bsi_list.iterator();
            while(iterator.hasNext()) {
                BindingSnsInfo info = (BindingSnsInfo)iterator.next();
                if(info.sns_id == 1) {
                    session.saveSnsBinding(new AccessToken(info.access_token, info.s_id), info.sns_id, this.toBindingData(response));
                    session.setToken(response.token);
                    // When entries of both types have is_def 1, the later one in the list sets
                    // defaultSnsType.
                    if(info.is_def == 1) {
                        session.defaultSnsType = 1;
                    }
                } else if(info.sns_id == 2) {
                    // The stored type 2 token is split at '&'. The first part becomes the access
                    // token and the second the secret, so "abc&xyz" gives "abc" and "xyz".
                    String[] tokenParts = StringUtil.splitString(info.access_token, "&");
                    String accessToken = tokenParts[0];
                    String tokenSecret = tokenParts[1];
                    session.saveSnsBinding(new AccessToken(accessToken, info.s_id, tokenSecret), info.sns_id, this.toBindingData(response));
                    session.setToken(response.token);
                    if(info.is_def == 1) {
                        session.defaultSnsType = 2;
                    }
                }
            }
        }else{
        	//未绑定社交帐号，清空UserSession中已绑定社交帐号的信息
        	session.sinaUserId = null;
        	session.sinaToken = null;
        	session.renrenToken = null;
        	session.renrenUid = null;
            session.defaultSnsType = 0;
            session.tencentUserId = null;
            session.tencentToken = null;
            session.bindingInfo = null;
            session.snsProfile = null;
        }
        return;
    }
    /**
     * Returns true when the package manager knows com.sina.weibo. A missing package throws
     * NameNotFoundException, which is caught and leaves info null, so the result is false.
     */
    public static boolean isWeiboInstalled(Context context) {
		PackageInfo info = null;
		try {
			info = context.getPackageManager().getPackageInfo(
					"com.sina.weibo", 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return info != null;
	}
    public static void clearCookies(Context context) {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
    }

	/**
	 * Acts only once introDone and sessionLoaded are both true, so it has to run again after
	 * whichever of the two is set last.
	 */
	final void updateLandingView() {
		if(this.introDone && this.sessionLoaded) {
			if(CommunityHelper.getPreferences().isLoggedIn()) {
				// A logged-in user whose profile needs updating still goes home, with the login
				// flag cleared first.
				if(CommunityHelper.getPreferences().needsProfileUpdate()) {
					CommunityHelper.getPreferences().setLoginFlag(false);
				}

				this.logoView.setVisibility(View.GONE);
				this.contentView.setVisibility(View.GONE);
				this.logoView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.view_hide));
				this.goHome();
			} else if(LandingActivity.skipIntro) {
				this.logoView.setVisibility(View.GONE);
				this.logoView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.view_hide));
				this.contentView.setVisibility(View.VISIBLE);
			} else {
				this.logoView.setVisibility(View.GONE);
				this.contentView.setVisibility(View.VISIBLE);
			}
		}
	}

	final void goHome() {
		// After finish(), isFinishing returns true, so a repeated call starts HomeActivity only
		// once.
		if(!this.isFinishing()) {
			// Short-circuiting means checkFirstLaunch is not called when a profile is cached.
			// Example: no cached profile, saved version code 5 and installed 6 gives true even if
			// this is not the first launch.
			boolean isNewVersion = !CommunityHelper.getPreferences().hasCachedProfile() && (CommunityHelper.getPreferences().checkFirstLaunch(((Context)this)) || CommunityHelper.getPreferences().getSavedVersionCode(((Context)this)) < DeviceInfo.getVersionCode(((Context)this)));
			Intent intent;
			// Both branches open HomeActivity. A new version only adds storing the first-launch
			// flag as false and the installed version code, so the next launch reads false here.
			if(isNewVersion) {
				intent = new Intent(((Context)this), HomeActivity.class);
				CommunityHelper.getPreferences().setFirstLaunch(((Context)this), false);
				CommunityHelper.getPreferences().setSavedVersionCode(((Context)this), DeviceInfo.getVersionCode(((Context)this)));
			}
			else {
				intent = new Intent(((Context)this), HomeActivity.class);
			}
			this.startActivity(intent);
			this.finish();
		}
	}

    /**
     * Clears the login flag and, with a network, runs task 2 with LandingQqLoginListener; without
     * one it only shows the no_net toast.
     */
    protected void loginWithTencent() {
        CommunityHelper.getPreferences().setLoginFlag(false);
        if(!DeviceInfo.isNetworkAvailable(this)) {
            Toast.makeText(this, this.getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
        }
        else {
            CommunityHelper.executeTaskForContext(this, 2, new LandingQqLoginListener(this));
        }
    }
    
    /**
     * Finishing here means back from LoginActivity does not return to this instance. When Launcher
     * is beneath it, Launcher.onRestart opens a new LandingActivity for a user who is not logged
     * in.
     */
    protected void openLogin() {
    	CommunityHelper.getPreferences().setLoginFlag(false);
    	if(!DeviceInfo.isNetworkAvailable(this)) {
    		Toast.makeText(this, this.getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
    	}else {
    		this.startActivity(new Intent(this, LoginActivity.class));
    		this.finish();
    	}
    }

    /**
     * Unlike the other routes it sets the login flag to true and skips the network check; the
     * request carries DeviceInfo.getDeviceUuid.
     */
    protected void devLogin() {
        CommunityHelper.getPreferences().setLoginFlag(true);
        DevLoginRequest request = new DevLoginRequest(DeviceInfo.getDeviceUuid(this));
        CommunityHelper.postWithActivityDialog(this, null, request.getData(), new LandingDevLoginListener(this, request));
    }

    protected void loginWithRenren() {
        CommunityHelper.getPreferences().setLoginFlag(false);
        if(!DeviceInfo.isNetworkAvailable(this)) {
            Toast.makeText(this, this.getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
        }
        else {
        	AnalyticsAgent.onEvent(this, "5_1_4_RenrenLogin");
            this.startActivityForResult(new Intent(this, RenrenLoginActivity.class), 9);
        }
    }
    
    /**
     * Takes the path built on sinaSsoHandler only when the class com.e.a.a.a.a can be loaded and
     * com.sina.weibo is installed; otherwise it runs task 1 with LandingSinaWebListener.
     */
    protected void loginWithSina() {
		CommunityHelper.getPreferences().setLoginFlag(false);
		if (!DeviceInfo.isNetworkAvailable(this)) {
			Toast.makeText(this, this.getResources().getString(R.string.no_net),
					Toast.LENGTH_LONG).show();
		} else {
			boolean weiboInstalled = false;
			boolean sdkAvailable = false;
			try {
				Class.forName("com.e.a.a.a.a");
				sdkAvailable = true;
			} catch (ClassNotFoundException e) {

			}
			if (sdkAvailable) {
				boolean installed = this.isWeiboInstalled(this);
				weiboInstalled = installed;
			}

			if (weiboInstalled && sdkAvailable) {
				AnalyticsAgent.onEvent(this, "5_1_1_SinaLoginEven");
				com.e.a.a.e auth = com.e.a.a.e.a("YOUR_APP_KEY", "http://www.app.example");
				this.sinaSsoHandler = new com.e.a.a.b.a(this, auth);
				this.sinaSsoHandler.a(new LandingSinaSsoListener(this));
			} else {
				CommunityHelper.executeTaskForContext(this,
						1,
						new LandingSinaWebListener(this));
			}
		}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 9 comes from loginWithRenren. Every other request code is passed to
        // sinaSsoHandler once loginWithSina has created it, and is ignored before that.
        switch(requestCode) {
            case 9: {
                // -1 is Activity.RESULT_OK. With data present it calls getAccessToken on a new
                // Renren and posts a type 3 login built from the static Renren.id and
                // access_token. RESULT_OK with null data does nothing.
                if(resultCode == (-1)) {
                    if(data != null) {
                        Renren renren = new Renren();
                        renren.getAccessToken();
                        SnsLoginRequestData request = new SnsLoginRequestData("" + Renren.id, 3, Renren.access_token);
                        CommunityHelper.postWithActivityDialog(this, null, request.getData(), new LandingSnsLoginListener(this, request));
                    }

                    break;
                }

                // Of the other results only -100 shows the no_net toast; the rest are ignored.
                if(resultCode != (-100)) {
                    break;
                }

                Toast.makeText(this, this.getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
                break;
            }
            default: {
            	//登录微博
            	if (sinaSsoHandler != null) {
            		sinaSsoHandler.a(requestCode, resultCode, data);
            	}
                break;
            }
        }
    }

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.landing_sns_sina:
			this.loginWithSina();
			break;
		case R.id.landing_sns_t:
			this.loginWithTencent();
			break;
		case R.id.landing_sns_renren:
			this.loginWithRenren();
			break;
		case R.id.sub_reg:
			this.openLogin();
			break;
		case R.id.sub_go:
			this.devLogin();
			break;
		case R.id.phone_login_btn:
			this.startActivity(new Intent(this, PhoneLoginActivity.class));
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.landing);
		this.landingSinaButton = this.findViewById(R.id.landing_sns_sina);
		this.landingTButton = this.findViewById(R.id.landing_sns_t);
		this.landingRenrenButton = this.findViewById(R.id.landing_sns_renren);
		this.phoneLoginButton = (Button)this.findViewById(R.id.phone_login_btn);
	    this.subGoView = (TextView)this.findViewById(R.id.sub_go);
	    this.subRegView = (TextView)this.findViewById(R.id.sub_reg);
	    
	    subRegView.setText(Html.fromHtml("&nbsp;&nbsp;<u>"+subRegView.getText()+"</u>"));
	    subGoView.setText(Html.fromHtml("&nbsp;&nbsp;<u>"+subGoView.getText()+"</u>"));
	    
	    this.contentView = this.findViewById(R.id.content);
		this.logoView = this.findViewById(R.id.logo);
		if(CommunityHelper.getContactStore().getContacts() == null) {
			CommunityHelper.getContactStore().setContactsCallback(new LandingContactsCallback(this));
		}else {
			this.sessionLoaded = true;
		}
		
		// With skipIntro the work goes to a LandingReadyRunnable posted 1 ms later. Otherwise
		// introDone is set now, and when contacts are already loaded a logged-in user is sent home
		// from onCreate itself.
		if(LandingActivity.skipIntro) {
			this.uiHandler.postDelayed(new LandingReadyRunnable(this), 1);
		}else {
			this.introDone = true;
			this.updateLandingView();
		}
		
		this.phoneLoginButton.setOnClickListener(this);
		this.landingSinaButton.setOnClickListener(this);
		this.landingTButton.setOnClickListener(this);
		this.landingRenrenButton.setOnClickListener(this);
		this.subRegView.setOnClickListener(this);
		this.subGoView.setOnClickListener(this);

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

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 4 is KEYCODE_BACK. Back moves the whole task to the background instead of
		// finishing this activity, and the default handling runs only if moveTaskToBack returns
		// false.
		return event.getKeyCode() == 4 && this.moveTaskToBack(true) ? true : super.onKeyDown(keyCode, event);
	}
}
