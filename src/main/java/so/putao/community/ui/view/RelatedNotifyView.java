/*
 * Builds a page with two indexed lists, local contacts and the friends of one linked social
 * account, plus letter tips that float over the window. init and onResume both call initViews. It
 * shows the bind prompt when no account is bound; otherwise it creates the adapters, loads
 * contacts at once and starts a friend load for snsType. Friend loads come back through
 * runOnUiThread to onSnsUsersLoaded, which drops results for any type but the current snsType.
 * Helper classes use the package-private fields directly, and an empty tip text marks a tip as not
 * attached to the window.
 */
package so.putao.community.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.AnalyticsHelper;
import com.obvezo.core.net.AuthProvider;
import com.obvezo.core.util.InputMethodUtil;
import com.obvezo.core.widget.ArrowPopupWindow;
import com.obvezo.core.widget.BasePage;
import com.obvezo.core.widget.DragListView;
import com.obvezo.core.widget.IndexBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.adapter.ContactAdapter;
import so.putao.community.adapter.SnsUserAdapter;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.businessbean.SnsUser;

public class RelatedNotifyView extends BasePage implements View.OnTouchListener {

	/**
	 * Set in onResume and null before it. Both managers come from the same window service, and the
	 * tips are replaced by new empty views on every resume.
	 */
	public WindowManager weiboWindowManager;
	public WindowManager contactWindowManager;
	public TextView weiboTip;
	public TextView contactTip;

	/**
	 * The shown friend list. onSnsUsersLoaded stores the loaded list object itself, and
	 * clearSnsUsers empties that object in place.
	 */
	List<SnsUser> snsUsers;
	SnsUserAdapter weiboAdapter;
	List<NativeContact> nativeContacts;

	/**
	 * Taken from CommunityHelper in init; its length sizes every per-letter counts array built
	 * here.
	 */
	String[] indexLetters;
	ContactAdapter contactAdapter;

	View weiboPanel;
	View contactPanel;
	DragListView weiboList;
	DragListView contactList;
	EditText weiboSearch;
	EditText contactSearch;

	private IndexBar weiboIndexBar;
	private IndexBar contactIndexBar;

	private View loadingView;
	private View noSnsView;
	private Button linkFriendButton;
	private View contentView2;
	private WindowManager.LayoutParams popupParams;

	/**
	 * An index of -1 and a null view mean no selected row. resetLinks only restores a row and
	 * detaches its tip when both are set.
	 */
	int weiboLinkIndex = -1;
	int contactLinkIndex = -1;
	View weiboLinkView = null;
	View contactLinkView = null;
	private boolean initialized = false;
	boolean dirty = false;
	/**
	 * Account type now shown: 1, 2 or 3, or -1 for none. SnsLoadThread reads it off the UI thread.
	 */
	int snsType;
	private int screenWidth;
	private int screenHeight;
	private int dragOffsetX = 0;
	private int dragOffsetY = 0;

	public RelatedNotifyView(Activity activity) {
		super(activity);
	}

	

	/**
	 * Needs popupParams and the screen size, which onResume sets. Example: height 1280 gives x
	 * 48, y 1080. popupParams is shared with the weibo tip, so x and y are set again on every
	 * show.
	 */
	void showContactTip(String key) {
		if (screenHeight > 1000) {
			popupParams.x = (48);
			popupParams.y = (screenHeight - 200);
		} else if (screenHeight == 800) {
			popupParams.x = (48);
			popupParams.y = (screenHeight - 160);
		} else if (screenHeight == 960) {
			// At height 960 the contact tip also sits in the right half: width 540 gives x 280, y
			// 770.
			popupParams.x = (screenWidth / 2 + 10);
			popupParams.y = (screenHeight - 190);
		} else {
			popupParams.x = (48);
			popupParams.y = (screenHeight - 160);
		}
		// Empty text means the tip is not attached, so only the first show adds it to the window;
		// later shows only change the text.
		if (contactTip.getText().toString().equals("")) {
			contactTip.setText(key);
			contactWindowManager.addView(contactTip, popupParams);
		}
		contactTip.setText(key);
	}

	/**
	 * Appends each contact that match accepts to rs, in stored order, then fills counts with
	 * per-letter totals of the matches. rs is not cleared first, and nativeContacts must already
	 * be set by onContactsLoaded.
	 */
	void searchContacts(String keyword, List<NativeContact> rs,
			int[] counts) {
		List<NativeContact> contacts = nativeContacts;
		for (int i = 0; i < contacts.size(); i++) {
			NativeContact c = contacts.get(i);
			if (c.match(keyword)) {
				rs.add(c);
			}
		}
		CommunityHelper.countIndexLetters(rs, counts);
	}

	final void onSnsUsersLoaded(List<SnsUser> users, int t) {
		// A type other than the current one means the user switched accounts during the load. Such
		// results are dropped, as are null and empty lists, and the shown list stays as it was.
		if (t != snsType || users == null || users.size() <= 0) {
			return;
		}
		// If the first user is expired, that user's account is marked unbound through selectSns,
		// and the shown list is left unchanged.
		if (users.get(0).isExpired) {
			selectSns(users.get(0).sns_id);
		} else {
			// snsUsers is the same object as users, so the sort below reorders snsUsers too. A
			// failed sort is ignored, and the counts use whatever order remains.
			snsUsers = users;
			updateListVisibility();
			try {
				Collections.sort(users);
			} catch (Exception e) {
			}
			int[] counts = new int[indexLetters.length];
			CommunityHelper.countIndexLetters(snsUsers, counts);
			weiboAdapter.setData(snsUsers, counts, indexLetters);
		}

	}

	void showWeiboTip(String key) {

		// Every branch puts the weibo tip at x = screenWidth / 2 + 10; only y varies. Example: 720
		// by 1280 gives x 370, y 1080; 480 by 800 gives x 250, y 640.
		if (screenHeight > 1000) {
			popupParams.x = (screenWidth / 2 + 10);
			popupParams.y = (screenHeight - 200);
		} else if (screenHeight == 960) {
			popupParams.x = (screenWidth / 2 + 10);
			popupParams.y = (screenHeight - 190);
		} else if (screenHeight == 800) {
			popupParams.x = (screenWidth / 2 + 10);
			popupParams.y = (screenHeight - 160);
		} else {
			popupParams.x = (screenWidth / 2 + 10);
			popupParams.y = (screenHeight - 160);
		}

		if (weiboTip.getText().toString().equals("")) {
			weiboTip.setText(key);
			weiboWindowManager.addView(weiboTip, popupParams);
		} else {
			weiboTip.setText(key);
		}
	}

	/**
	 * Same filtering as searchContacts, over snsUsers: result is appended to, and counts get the
	 * per-letter totals of the matches.
	 */
	final void searchWeibo(String keyword, List<SnsUser> result, int[] counts) {
		List<SnsUser> users = snsUsers;
		for (int i = 0; i < users.size(); i++) {
			SnsUser user = users.get(i);
			if (user.match(keyword)) {
				result.add(user);
			}
		}
		CommunityHelper.countIndexLetters(result, counts);
	}

	// sns types: 1 Sina, 2 QQ, 3 Renren
	final void loadFriendsForType(int type) {
		// A type of -1 means the stored default. A type of 1, 2 or 3 becomes snsType and starts a
		// load. Any other type starts nothing: with a default of 1 or 2, snsType is kept;
		// otherwise snsType becomes -1 and the list is cleared. Example: -1 with default 3 loads
		// type 3; -1 with default 0 leaves an empty list; 5 with default 1 keeps snsType and loads
		// nothing.
		try {
			resetLinks();
			int lastType = CommunityHelper.getPreferences().defaultSnsType;
			if (type == -1) {
				type = lastType;
			}
			if (type == 1 || type == 2 || type == 3) {
				snsType = type;
			} else if (CommunityHelper.getPreferences().defaultSnsType == 1
					|| CommunityHelper.getPreferences().defaultSnsType == 2
					|| type == 3) {
				// leave the current type as it is
			} else {
				snsType = -1;
				clearSnsUsers();
				return;
			}
			if (type == 1) {
				AnalyticsHelper.onEvent(getActivity(),
						"2_6_2_SwitchingSinaFriendsEven");
			}
			if (type == 2) {
				AnalyticsHelper.onEvent(getActivity(),
						"2_6_1_SwitchingQQFriendsEven");
			}
			if (type == 3) {
				AnalyticsHelper.onEvent(getActivity(),
						"2_6_3_SwitchingRenrenFriendsEven");
			}
			// Types 1 and 2 fetch on SnsLoadThread, which reads the snsType set above; type 3 uses
			// the Renren load thread.
			if (type == 2 || type == 1) {
				new SnsLoadThread(this).start();
			} else if (type == 3) {
				new RenrenFriendsLoadThread(this).start();
			}

		} catch (Exception e) {
			// Any exception is printed and swallowed. snsType may already have changed, even
			// though no load started.
			e.printStackTrace();
		}
	}

	/**
	 * When snsType's account is bound, the title shows that account's icon and name. Otherwise
	 * snsType falls back to defaultSnsType, and if that account is unbound too the title keeps its
	 * old text. With no bound account it shows the generic title. An arrow popup is then built
	 * with one row per bound account.
	 */
	private void setupSnsTitle() {
		final TextView title = (TextView) findView(R.id.sns_title);
		if (CommunityHelper.getPreferences().isAnyBound()) {
			if (snsType == 1
					&& CommunityHelper.getPreferences().isSinaBound()) {
				title.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.icon_s_24, 0, R.drawable.icon_jt_normal, 0);
				title.setText("  "
						+ CommunityHelper.getPreferences().sinaName);
			} else if (snsType == 2
					&& CommunityHelper.getPreferences().isTencentBound()) {
				title.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.icon_t_24, 0, R.drawable.icon_jt_normal, 0);
				title.setText("  "
						+ CommunityHelper.getPreferences().tencentName);
			} else if (snsType == 3
					&& CommunityHelper.getPreferences().isRenrenBound()) {
				title.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.icon_r_24, 0, R.drawable.icon_jt_normal, 0);
				title.setText("  "
						+ CommunityHelper.getPreferences().renrenName);
			} else {
				// snsType changes here even when the default account is unbound, so a later
				// refreshSns uses this type.
				snsType = CommunityHelper.getPreferences().defaultSnsType;
				if (snsType == 1
						&& CommunityHelper.getPreferences()
								.isSinaBound()) {
					title.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.icon_s_24, 0,
							R.drawable.icon_jt_normal, 0);
					title.setText("  "
							+ CommunityHelper.getPreferences().sinaName);
				} else if (snsType == 2
						&& CommunityHelper.getPreferences()
								.isTencentBound()) {
					title.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.icon_t_24, 0,
							R.drawable.icon_jt_normal, 0);
					title.setText("  "
							+ CommunityHelper.getPreferences().tencentName);
				} else if (snsType == 3
						&& CommunityHelper.getPreferences()
								.isRenrenBound()) {
					title.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.icon_r_24, 0,
							R.drawable.icon_jt_normal, 0);
					title.setText("  "
							+ CommunityHelper.getPreferences().renrenName);
				}
			}
		} else {
			title.setText(getActivity().getString(R.string.notify_weibo));
			title.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_jt_normal, 0);
		}
		final ArrowPopupWindow arrowPopupWindow = new ArrowPopupWindow(title);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT; this one params object, with 10 px margins,
		// is shared by all rows.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
		params.setMargins(10, 10, 10, 10);
		if (CommunityHelper.getPreferences().isSinaBound()) {
			TextView sinaTitle = new TextView(getActivity());
			sinaTitle.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.icon_s_24, 0, 0, 0);
			sinaTitle.setText("  "
					+ CommunityHelper.getPreferences().sinaName);
			sinaTitle.setBackgroundResource(R.drawable.bg_quick_item);
			sinaTitle.setGravity(Gravity.CENTER_VERTICAL);
			sinaTitle.setTextSize(16);
			sinaTitle.setTextColor(getActivity().getResources().getColor(
					R.color.title_text));
			sinaTitle.setPadding(10, 0, 13, 0);
			sinaTitle.setFocusable(true);
			sinaTitle.setClickable(true);
			sinaTitle.setOnClickListener(new SinaUnbindClickListener(this,
					arrowPopupWindow, title));
			arrowPopupWindow.addItem(sinaTitle, params);
		}
		if (CommunityHelper.getPreferences().isTencentBound()) {
			TextView qqTitle = new TextView(getActivity());
			qqTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_t_24,
					0, 0, 0);
			qqTitle.setText("  "
					+ CommunityHelper.getPreferences().tencentName);
			qqTitle.setBackgroundResource(R.drawable.bg_quick_item);
			qqTitle.setGravity(Gravity.CENTER_VERTICAL);
			qqTitle.setTextSize(16);
			qqTitle.setTextColor(getActivity().getResources().getColor(
					R.color.title_text));
			qqTitle.setPadding(10, 0, 13, 0);
			qqTitle.setFocusable(true);
			qqTitle.setClickable(true);
			qqTitle.setOnClickListener(new TencentUnbindClickListener(this,
					arrowPopupWindow, title));
			arrowPopupWindow.addItem(qqTitle, params);
		}

		title.setOnClickListener(new TitleDismissListener(this,
				arrowPopupWindow));
		if (CommunityHelper.getPreferences().isRenrenBound()) {
			TextView renrenTitle = new TextView(getActivity());
			renrenTitle.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.icon_r_24, 0, 0, 0);
			renrenTitle.setText("  "
					+ CommunityHelper.getPreferences().renrenName);
			renrenTitle.setBackgroundResource(R.drawable.bg_quick_item);
			renrenTitle.setGravity(Gravity.CENTER_VERTICAL);
			renrenTitle.setTextSize(16);
			renrenTitle.setTextColor(getActivity().getResources().getColor(
					R.color.title_text));
			renrenTitle.setPadding(10, 0, 13, 0);
			renrenTitle.setFocusable(true);
			renrenTitle.setClickable(true);
			// The Renren row switches the page through SnsSwitchClickListener, which reloads type
			// 3 after a short delay.
			renrenTitle.setOnClickListener(new SnsSwitchClickListener(this,
					arrowPopupWindow, title));
			arrowPopupWindow.addItem(renrenTitle, params);
		}
		// A view holds one click listener, so this replaces the TitleDismissListener set above;
		// both show the popup.
		title.setOnClickListener(new DismissPopupListener(this,
				arrowPopupWindow));
	}

	private void showNoSns() {
		contentView2.setVisibility(View.GONE);
		noSnsView.setVisibility(View.VISIBLE);
	}

	/**
	 * The loading view shows whenever the list is empty, so a cleared list shows it until a
	 * non-empty result arrives.
	 */
	private void updateListVisibility() {
		if (snsUsers.size() > 0) {
			loadingView.setVisibility(View.GONE);
			weiboList.setVisibility(View.VISIBLE);
			weiboIndexBar.setVisibility(View.VISIBLE);
		} else {
			loadingView.setVisibility(View.VISIBLE);
			weiboList.setVisibility(View.GONE);
			weiboIndexBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Acts only when the tip is attached, which non-empty text marks. Clearing the text after
	 * removeView lets the next show add the tip again. If removeView throws, the text stays and
	 * the tip still counts as attached.
	 */
	final void dismissContactTip() {
		if (contactWindowManager != null && contactTip != null
				&& !contactTip.getText().toString().equals("")) {
			try {
				// selectedPosition is static, so this resets the selection shared by every
				// ContactAdapter.
				ContactAdapter.selectedPosition = -1;
				contactWindowManager.removeView(contactTip);
				contactTip.setText("");
			} catch (Exception e) {
			}
		}
	}

	final void dismissWeiboTip() {
		if (weiboWindowManager != null && weiboTip != null
				&& !weiboTip.getText().toString().equals("")) {
			try {
				SnsUserAdapter.selectedIndex = -1;
				weiboWindowManager.removeView(weiboTip);
				weiboTip.setText("");
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected View createContentView() {
		return inflate2(R.layout.notify_related);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// Only request code 999 with RESULT_OK rebuilds the views, then passes RESULT_OK on as
			// the host activity's result.
			switch (requestCode) {
			case 999:
				initViews();
				getActivity().setResult(Activity.RESULT_OK);
				break;
			default:
				break;
			}
		}
	}

	public void bindContactIndex(final IndexBar indexBar, final ListView lv,
			final ContactAdapter adapter) {
		indexBar.setOnIndexChangeListener(new SectionSelectListener(this,lv,adapter));
		indexBar.setOnTouchListener(new TipsVisibilityTouchListener(this));
	}

	public void bindWeiboIndex(final IndexBar indexBar, final ListView lv,
			final SnsUserAdapter adapter) {
		// Weibo letter changes go to ContactIndexChangeListener, which scrolls to the adapter's
		// section start and writes the letter into the tips view.
		indexBar.setOnIndexChangeListener(new ContactIndexChangeListener(this,lv,adapter));
		indexBar.setOnTouchListener(new TipsTouchListener(this));
	}

	public void onContactsLoaded(List<NativeContact> contacts) {
		// A null list keeps the previous contacts. Unlike friend lists, contacts are not sorted
		// here.
		if (contacts == null) {
			return;
		}
		nativeContacts = contacts;
		int[] counts = new int[indexLetters.length];
		CommunityHelper.countIndexLetters(contacts, counts);
		contactAdapter.setData(contacts, counts, indexLetters);

	}

	@Override
	public void clearCache() {
		super.clearCache();
		// Links are reset only when either adapter's static selection is above -1.
		if (ContactAdapter.selectedPosition > -1
				|| SnsUserAdapter.selectedIndex > -1) {
			resetLinks();
		}
	}

	/**
	 * Marks account type snsType as unbound in the preferences. The parameter hides the field, so
	 * the shown type does not change.
	 */
	public void selectSns(int snsType) {
		CommunityHelper.getPreferences().setBound(snsType, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Screen size and popupParams are rebuilt on every resume, so tip placement follows the
		// current size.
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
		popupParams = new WindowManager.LayoutParams();
		// TYPE_PHONE puts the tips over the app. The flags stop them from taking focus or touches,
		// so the lists under them still respond.
		popupParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		popupParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

		// Tip widths in px: 720 gives (720 - 110) / 2 = 305, 800 gives 345, 480 gives 180, 640
		// gives 240, and any other width gives 180.
		if (screenWidth == 720) {
			popupParams.width = ((screenWidth - 110) / 2);
		} else if (screenWidth == 800) {

			popupParams.width = ((screenWidth - 110) / 2);
		} else if (screenWidth == 480) {

			popupParams.width = 180;
		} else if (screenWidth == 640) {

			popupParams.width = 240;
		} else {
			popupParams.width = (180);
		}

		popupParams.height = (45);
		popupParams.format = PixelFormat.RGBA_8888;
		popupParams.gravity = Gravity.LEFT | Gravity.TOP;

		weiboWindowManager = (WindowManager) getActivity()
				.getSystemService(Context.WINDOW_SERVICE);
		contactWindowManager = (WindowManager) getActivity()
				.getSystemService(Context.WINDOW_SERVICE);
		// New tips start with empty text, so the empty-text rule treats them as not attached.
		weiboTip = new TextView(getActivity());
		contactTip = new TextView(getActivity());
		weiboTip.setGravity(Gravity.CENTER);
		contactTip.setGravity(Gravity.CENTER);
		weiboTip.setTextColor(Color.WHITE);
		contactTip.setTextColor(Color.WHITE);
		weiboTip.setBackgroundDrawable(getActivity().getResources().getDrawable(
				R.drawable.bgbg1));
		contactTip.setBackgroundDrawable(getActivity().getResources()
				.getDrawable(R.drawable.bgbg1));
		weiboTip.setText("");
		contactTip.setText("");
		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void init() {
		// indexLetters and snsUsers must exist before initViews, which counts letters and may
		// clear the friend list.
		indexLetters = CommunityHelper.indexLetters;
		snsUsers = new ArrayList<SnsUser>();
		// With -1, the first loadFriendsForType call falls back to the stored default type.
		snsType = -1;
		initViews();
		contactLinkIndex = -1;
		weiboLinkIndex = -1;
		// The show_guide_link flag defaults to true and is set to false right after the overlay is
		// added, so the overlay shows once.
		boolean showGuide = getActivity().getSharedPreferences("app_preferences",
				Context.MODE_PRIVATE).getBoolean("show_guide_link", true);
		if (showGuide) {
			final WindowManager wm = (WindowManager) getActivity().getSystemService(
					Context.WINDOW_SERVICE);
			final ImageView image = new ImageView(getActivity());
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			// -1 is MATCH_PARENT, so the image covers the whole window until it is tapped.
			lp.width = -1;
			lp.height = -1;
			lp.gravity = Gravity.CENTER;
			lp.alpha = 65;
			wm.addView(image, lp);
			image.setOnClickListener(new GuideOverlayClickListener(this, wm,
					image));
			getActivity().getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
					.edit().putBoolean("show_guide_link", false).commit();
		}
	}

	/**
	 * Restores marked rows' backgrounds and detaches their tips, ignoring failures. Clears the
	 * static adapter selections when the adapters exist. It then always forgets the marks and
	 * empties the tip text, so the next show re-adds each tip.
	 */
	public void resetLinks() {
		if (contactLinkIndex > -1 && contactWindowManager != null
				&& contactLinkView != null && contactTip != null) {
			try {
				contactLinkView.setBackgroundResource(R.drawable.bg_link_l);
				contactWindowManager.removeView(contactTip);
			} catch (Exception e) {
			}
		}
		if (weiboLinkIndex > -1 && weiboWindowManager != null
				&& weiboLinkView != null && weiboTip != null) {
			try {
				weiboLinkView.setBackgroundResource(R.drawable.bg_list_go);
				weiboWindowManager.removeView(weiboTip);
			} catch (Exception e) {
			}
		}
		if (contactAdapter != null) {
			ContactAdapter.selectedPosition = -1;
		}
		if (weiboAdapter != null) {
			SnsUserAdapter.selectedIndex = -1;
		}
		contactLinkIndex = -1;
		weiboLinkIndex = -1;
		contactLinkView = null;
		weiboLinkView = null;
		if (contactTip != null) {
			contactTip.setText("");
		}
		if (weiboTip != null) {
			weiboTip.setText("");
		}
	}

	/**
	 * Runs from init, onResume and onActivityResult, so adapters and listeners are created again
	 * on each call.
	 */
	public void initViews() {
		contactList = (DragListView) findView(R.id.contact_list);
		weiboList = (DragListView) findView(R.id.weibo_list);

		contactIndexBar = (IndexBar) findView(R.id.search_contacts_bar);
		weiboIndexBar = (IndexBar) findView(R.id.search_weibo_bar);
		loadingView = findView(R.id.loading);
		weiboSearch = (EditText) findView(R.id.search_weibo);
		contactSearch = (EditText) findView(R.id.search_contacts);
		noSnsView = findView(R.id.no_sns);
		linkFriendButton = (Button) findView(R.id.link_friend);
		contentView2 = findView(R.id.content);
		// With no bound account, only the bind prompt is set up, and the adapters and list
		// listeners are left as they were.
		if (!CommunityHelper.getPreferences().isAnyBound()) {
			showNoSns();
			linkFriendButton.setOnClickListener(new BindClickListener(this));
		} else {
			noSnsView.setVisibility(View.GONE);
			contentView2.setVisibility(View.VISIBLE);

			// A new ContactAdapter is built on every call and filled from the contact store at
			// once, before its index bar is bound.
			contactAdapter = new ContactAdapter(getActivity(), contactIndexBar);
			contactList.setAdapter(contactAdapter);
			contactList.setOnScrollListener(contactAdapter);
			contactList.setOnTouchListener(this);
			contactList.setScrollingCacheEnabled(false);
			onContactsLoaded(CommunityHelper.getContactStore().getContacts());
			bindContactIndex(contactIndexBar, contactList, contactAdapter);
			contactSearch.setSingleLine();
			contactSearch.addTextChangedListener(new ContactSearchWatcher(this));

			weiboAdapter = new SnsUserAdapter(getActivity(), weiboIndexBar);
			weiboList.setAdapter(weiboAdapter);
			weiboList.setOnTouchListener(this);
			weiboList.setScrollingCacheEnabled(false);
			weiboList.setCacheColorHint(0);
			// This runs after weiboAdapter exists, since clearing or filling the list uses it.
			loadFriendsForType(snsType);
			// Shows a short notice when the stored token is marked invalid; loading still goes
			// ahead.
			if (!CommunityHelper.getPreferences().tokenValid) {
				Toast.makeText(getActivity(),
						getActivity().getString(R.string.sns_token_expired),
						Toast.LENGTH_SHORT).show();
			}
			bindWeiboIndex(weiboIndexBar, weiboList, weiboAdapter);
			weiboSearch.setSingleLine();
			setupSnsTitle();
			weiboSearch.addTextChangedListener(new SnsUserSearchWatcher(this));
			weiboList.setPointView(new ContactItemTouchHandler(this));
			weiboList.setOnItemClickListener(new SnsUserItemClickListener(this));
			contactList.setOnItemClickListener(new ContactItemClickListener(this));
		}
	}

	/**
	 * Reloads friends for snsType, or for the stored default when snsType is not 1 to 3; if
	 * neither is valid, it returns without clearing. Otherwise the list is cleared first, so the
	 * loading view shows until results arrive.
	 */
	public void refreshSns() {
		if (snsType != 1 && snsType != 2
				&& snsType != 3) {
			if (CommunityHelper.getPreferences().defaultSnsType != 1
					&& CommunityHelper.getPreferences().defaultSnsType != 2
					&& CommunityHelper.getPreferences().defaultSnsType != 3) {
				return;
			}
			snsType = CommunityHelper.getPreferences().defaultSnsType;
		}
		clearSnsUsers();
		if (snsType == 1 || snsType == 2) {
			// SnsUsersCallback captures snsType now, so a result that arrives after a switch is
			// dropped in onSnsUsersLoaded.
			AuthProvider p = CommunityHelper.getPreferences().getAuthProvider(snsType);
			p.fetchUsersAsync(getActivity(), snsType, new SnsUsersCallback(this));
		} else if (snsType == 3) {
			new RenrenFriendsRefreshThread(this).start();
		}
	}

	/**
	 * Empties the shown list in place and gives the adapter all-zero letter counts. weiboAdapter
	 * must already exist.
	 */
	public void clearSnsUsers() {
		snsUsers.clear();
		updateListVisibility();
		int[] emptyCounts = new int[indexLetters.length];
		CommunityHelper.countIndexLetters(snsUsers, emptyCounts);
		weiboAdapter.setData(snsUsers, emptyCounts, indexLetters);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touching either list hides the soft keyboard and clears focus from that list's search
		// box. Returning false lets the list still handle the touch.
		if (v == contactList) {
			InputMethodUtil.hideSoftInput(getActivity(), contactList);
			contactSearch.clearFocus();
		} else if (v == weiboList) {
			InputMethodUtil.hideSoftInput(getActivity(), weiboList);
			weiboSearch.clearFocus();
		}
		return false;
	}
}
