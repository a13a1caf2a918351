/*
 * Shows a contact's microblog list in a WeiboListFragment. onCreate reads the "contact" extra,
 * puts the fragment's view in the content frame, sets the fragment's SNS type from the contact and
 * binds the contact. The back button gets a ReloadClickListener.
 */
package so.putao.community.ui;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import so.putao.community.MainActivity;
import so.putao.community.R;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.ui.view.WeiboListFragment;

/**
 * 微博的详情但联系人并没有weike的情况
 */
public class WeiboDetailNoProfileActivity extends MainActivity {

	private NativeContact contact;
	
	private ImageButton backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibodetail_activity_view);
		WeiboListFragment view = new WeiboListFragment(this);
		backButton = (ImageButton) findViewById(R.id.back);
		contact = (NativeContact) getIntent().getSerializableExtra("contact");
		contact.setBg();
		FrameLayout content = (FrameLayout) findViewById(R.id.content);
		content.addView(view.getContentView());
		// The type is set before bindContact is called.
		view.snsType = contact.sns_id;
		view.bindContact(contact);
		backButton.setOnClickListener(new ReloadClickListener(this));

	}

	/**
	 * On this screen this only closes the activity.
	 */
	public void showNewSnsDialog() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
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
