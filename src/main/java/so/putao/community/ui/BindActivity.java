/*
 * Lets the user bind a sina, tencent or renren account. For sina, the com.e.a.a classes are used
 * when com.e.a.a.a.a is loadable and isWeiboInstalled agrees; otherwise CommunityHelper runs a
 * task with code 1. Tencent always runs a task with code 2. Renren opens RenrenLoginActivity with
 * request code 9, and onActivityResult completes it by posting a binding request of type 3. Every
 * other request code is forwarded to the ssoHandler created for sina. When an account is already
 * bound and a token exists, the user's info is queried at start.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.obvezo.core.net.AccessToken;
import com.obvezo.core.sns.renren.Renren;
import com.obvezo.core.sns.renren.RenrenLoginActivity;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.MainActivity;
import so.putao.community.UserSession;
import so.putao.community.http.bean.BindingSnsExRequestData;
import so.putao.community.http.bean.QueryMeInfoRequestData;

/**
 * 绑定SNS的页面
 */
public class BindActivity extends MainActivity implements View.OnClickListener {

	/**
	 * Set only in the sina branch, so it stays null unless sina was tapped; onActivityResult
	 * forwards to it only when it is set.
	 */
	com.e.a.a.b.a ssoHandler;
	boolean isBound;

	@Override
	protected void onInitialized(Bundle savedInstanceState) {
		super.onInitialized(savedInstanceState);
		setContentView(R.layout.bind_sns);

		Intent i = getIntent();
		String action = i.getAction();
		// The so.putao.bind.nav action hides back and its separator, so only the account buttons
		// remain.
		if ("so.putao.bind.nav".equals(action)) {
			findViewById(R.id.back).setVisibility(View.GONE);
			findViewById(R.id.back_separator).setVisibility(View.GONE);
		}
		// Skip is hidden for every entry, though its listener is still set below.
		findViewById(R.id.skip).setVisibility(View.GONE);
		findViewById(R.id.skip_separator).setVisibility(View.GONE);

		findViewById(R.id.sina).setOnClickListener(this);
		findViewById(R.id.tencent).setOnClickListener(this);
		findViewById(R.id.renren).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.skip).setOnClickListener(this);
		
		UserSession preferences = CommunityHelper.getPreferences();
		isBound = preferences.isAnyBound();
		// The query needs both a bound account and a non-empty token; otherwise no request is
		// sent.
		if (isBound && preferences.token != null && !"".equals(preferences.token)) {
			QueryMeInfoRequestData data = new QueryMeInfoRequestData();
			CommunityHelper.postWithActivityDialog(this, null,
					data.getData(), new QueryMeInfoCallback(this, data,
							preferences));
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Any non-null data goes on to the check; the token is read from a new Renren instance,
		// not from data. An empty token shows a failure toast and posts nothing.
		case 9:
			if (data != null) {
				Renren r = new Renren();
				AccessToken accessToken = r.getAccessToken();
				if (accessToken.accessToken == null
						|| "".equals(accessToken.accessToken)) {
					Toast.makeText(getApplicationContext(), "绑定失败", Toast.LENGTH_LONG)
							.show();
					break;
				}
				BindingSnsExRequestData request = new BindingSnsExRequestData(
						accessToken, 3);
				CommunityHelper.postWithActivityDialog(this, null,
						request.getData(), new BindSnsResultCallback(this,
								request));
			}
			break;
		default:
			// Every code except 9 goes to the handler from the sina branch, if one was created.
			com.e.a.a.b.a handler = ssoHandler;
			if (handler != null) {
				handler.a(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sina:
			LandingActivity.clearCookies(this);
			boolean weiboInstalled = false;
			boolean weiboSsoInstalled = false;
			try {
				// Class.forName only tests whether that class can be loaded. When it can't,
				// isWeiboInstalled is never called and both flags stay false, so the task with
				// code 1 runs instead.
				Class.forName("com.e.a.a.a.a");
				weiboSsoInstalled = true;
				weiboInstalled = LandingActivity.isWeiboInstalled(this);
			} catch (ClassNotFoundException e1) {
				weiboSsoInstalled = false;
			}

			if (weiboInstalled && weiboSsoInstalled) {
				com.e.a.a.e mWeiboAuth = com.e.a.a.e.a(
						"YOUR_WEIBO_APP_KEY", "http://www.sns-app.example");
				ssoHandler = new com.e.a.a.b.a(
						this, mWeiboAuth);
				ssoHandler.a(new SinaAuthListener(this));
			} else {
				CommunityHelper.executeTaskForActivity(this, 1, new BindCallback(
						this));
			}
			break;

		case R.id.tencent:
			CommunityHelper.executeTaskForActivity(this, 2, new BindActivityResultCallback(
					this));
			break;
		case R.id.renren:
			Intent renren = new Intent(this, RenrenLoginActivity.class);
			this.startActivityForResult(renren, 9);
			break;
		case R.id.back:
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.skip:
			// Skip opens HomeActivity and closes this screen.
			startActivity(new Intent(this, HomeActivity.class));
			finish();
			break;
		default:
			break;
		}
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
	}

}
