/*
 * Shows one contact in a two-page pager, with page 0 a profile view and page 1 a weibo list; tabs,
 * roll buttons and touch listeners switch between them. The contact arrives as the serializable
 * extra contact. A source extra of 0 binds and opens the list page; any other value fills and
 * opens the profile page. At start the contact's mobile numbers are posted asynchronously to
 * ContactQueryCallback. Results with request code 9 go to both pages, and code 999 replaces the
 * contact and saves it locally.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.MainActivity;
import so.putao.community.adapter.ViewListPagerAdapter;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.guide.AtwViewPager;
import so.putao.community.http.bean.QueryContactRequestData;
import so.putao.community.ui.view.ContactProfileView;
import so.putao.community.ui.view.WeiboListFragment;

/**
 * 每个人对应的基本信息Activity
 * 
 */
public class CardActivity extends MainActivity {

	/**
	 * Read from the intent and replaced on result 999; queryContacts reads its mobiles.
	 */
	NativeContact contact;

	/**
	 * Content of Contacts' Profiles
	 */
	ContactProfileView cardPageView;
	WeiboListFragment wallPageView;

	/**
	 * Record which page has been given the contact; at start only the chosen page is bound.
	 */
	boolean fromCard;
	boolean fromWall;

	/**
	 * 0 is the profile page and 1 the list page; it decides which roll button is visible.
	 */
	int currentPage;

	AtwViewPager viewPager;

	private ArrayList<View> pageViews;
	private ViewListPagerAdapter pagerAdapter;

	ImageView rollRightButton;
	ImageView rollLeftButton;
	
	/**
	 * Top Tabs
	 */
	private TextView cardTab;
	private TextView wallTab;
	
	int slideStartX;
	int slideEndX;
	int slideStartY;
	int slideEndY;

	TranslateAnimation rightSlideAnim;
	TranslateAnimation leftSlideAnim;


	private void showNewSnsDialog() {
	}

	/**
	 * Query Server for Contact Info
	 */
	private void queryContacts() {
		// Sends every value of contact.mobiles with 0 as the second argument.
		QueryContactRequestData request = new QueryContactRequestData(
				new ArrayList(contact.mobiles.values()),
				0);
		CommunityHelper.postEntityAsync(request.getData(),
				new ContactQueryCallback(this, request));
	}

	protected void animateRightButton(int duration, int from, int to, final boolean fromSwipe) {
		// Skips the animation when the buttons are already in the page-1 state (left visible,
		// right invisible). from and to are x offsets, and the listener receives fromSwipe.
		if (rollLeftButton.getVisibility() != View.VISIBLE || rollRightButton.getVisibility() != View.INVISIBLE) {
			rightSlideAnim = new TranslateAnimation(from, to, 0, 0);
			rightSlideAnim.setDuration(duration);
			rightSlideAnim.setAnimationListener(new CardFlipToBackListener(this, fromSwipe));
			rollRightButton.startAnimation(rightSlideAnim);
		}
	}

	@Override
	protected void onInitialized(Bundle savedInstanceState) {
		super.onInitialized(savedInstanceState);
		setContentView(R.layout.card_view);
		showNewSnsDialog();

		findViewById(R.id.back).setOnClickListener(new CardCloseClickListener(this));
		Intent intent = getIntent();
		// The caller must supply contact, since setBg is called on it directly.
		contact = (NativeContact) intent
				.getSerializableExtra("contact");
		contact.setBg();
		cardPageView = new ContactProfileView(this);
		wallPageView = new WeiboListFragment(this);
		pageViews = new ArrayList<View>();
		// Insertion order fixes the page indexes: profile 0, list 1.
		pageViews.add(cardPageView.getContentView());
		pageViews.add(wallPageView.getContentView());

		pagerAdapter = new ViewListPagerAdapter(pageViews);
		viewPager = (AtwViewPager) findViewById(R.id.dateViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new CardPageChangeListener(this));

		rollRightButton = (ImageView) findViewById(R.id.roll_right_btn);
		rollLeftButton = (ImageView) findViewById(R.id.roll_left_btn);
		
		cardTab = (TextView) findViewById(R.id.card_txt);
		wallTab = (TextView) findViewById(R.id.wall_txt);
		wallTab.setOnTouchListener(new CardTouchListener(this));
		
		cardTab.setOnTouchListener(new CardTopTouchListener(this));

		// Choose to show Card or Wall according to Parameters
		int entry = intent.getIntExtra("source", 0);
		// Source 0, also the default when the extra is absent, binds the list page; every other
		// value fills the profile page.
		switch (entry) {
			case 0:
				wallPageView.bindContact(contact);
				fromWall = true;
				currentPage = 1;
				break;
			case 1:
				cardPageView.setContact(contact);
				fromCard = true;
				currentPage = 0;
				break;
			default:
				cardPageView.setContact(contact);
				fromCard = true;
				currentPage = 0;
				break;
		}

		// Initialize Paging Buttons
		if (currentPage == 1) {
			rollRightButton.setVisibility(View.INVISIBLE);
			rollLeftButton.setVisibility(View.VISIBLE);
		} else {
			rollRightButton.setVisibility(View.VISIBLE);
			rollLeftButton.setVisibility(View.INVISIBLE);
		}
		viewPager.setCurrentItem(currentPage);

		// Query Contact Server
		queryContacts();
	}

	/**
	 * Field initializers run at construction, so these listeners are created with this activity
	 * before onInitialized builds any views.
	 */
	View.OnTouchListener wallTouchListener = new CardSwipeBackTouchListener(this);

	View.OnTouchListener cardTouchListener = new CardSwipeTouchListener(this);

	protected void animateLeftButton(int duration, int from, int to,
			final boolean fromSwipe) {
		// Mirror of animateRightButton: skips when the buttons are already in the page-0 state
		// (right visible, left invisible).
		if (rollRightButton.getVisibility() != View.VISIBLE || rollLeftButton.getVisibility() != View.INVISIBLE) {
			leftSlideAnim = new TranslateAnimation(from, to, 0, 0);
			leftSlideAnim.setDuration(duration);
			leftSlideAnim.setAnimationListener(new CardFlipToFrontListener(this, fromSwipe));
			rollLeftButton.startAnimation(leftSlideAnim);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled; other result codes are ignored.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case 9:
				if (cardPageView != null) {
					cardPageView.onActivityResult(requestCode, resultCode, data);
				}
				if (wallPageView != null) {
					this.wallPageView.onActivityResult(requestCode, resultCode, data);
				}
				break;
			case 999:
				// 999 expects the edited contact in extra data. It is shown on the profile page,
				// passed to the list page, and saved through updateLocalContact and
				// updateContactSns.
				contact = (NativeContact) data
						.getSerializableExtra("data");

				cardPageView.setContact(contact);
				fromCard = true;
				if (wallPageView != null) {
					this.wallPageView.onActivityResult(requestCode, resultCode, data);
					this.fromWall = true;
				}
				CommunityHelper.updateLocalContact(contact);
				CommunityHelper.getPreferences().updateContactSns(contact, contact.sns_id);
				break;
			default:
				break;

			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.fromCard = false;
		this.fromWall = false;

		if (this.viewPager != null) {
			this.viewPager.removeAllViews();
		}

		if (this.wallPageView != null) {
			// The list page's contact is cleared before the reference is dropped.
			this.wallPageView.clearContact();
			wallPageView = null;
		}
		if (this.cardPageView != null) {
			cardPageView = null;
		}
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
