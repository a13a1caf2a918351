/*
 * Profile screen with two pages in an AtwViewPager, a MineProfileView card and a StatusTabView
 * wall. onInitialized sets the layout, then showNewSnsDialog builds and refreshes both views and
 * attaches page-change and touch listeners built with this activity. slideRollRight and
 * slideRollLeft animate the arrow images and pass animation events to listeners. onActivityResult
 * sends child results to the card or the wall by request code, and back always finishes with
 * RESULT_OK.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import so.putao.community.MainActivity;
import so.putao.community.R;
import so.putao.community.adapter.ViewListPagerAdapter;
import so.putao.community.guide.AtwViewPager;
import so.putao.community.ui.view.MineProfileView;
import so.putao.community.ui.view.StatusTabView;

/**
 * 个人设置
 *
 */
public class SelfActivity extends MainActivity {
	MineProfileView cardView;
	StatusTabView wallView;
	private ArrayList<View> pageViews;
	private ViewListPagerAdapter pagerAdapter;
	AtwViewPager pager;
	ImageButton editButton;
	boolean wallShown;
	boolean cardShown;

	int currentPage;
	ImageView rollRightButton;
	ImageView rollLeftButton;
	TextView cardTitleView;
	TextView wallTitleView;
	TranslateAnimation rightSlideAnim;
	TranslateAnimation leftSlideAnim;

	@Override
	protected void onInitialized(Bundle savedInstanceState) {
		super.onInitialized(savedInstanceState);
		setContentView(R.layout.mine_view);
		editButton = (ImageButton) findViewById(R.id.edit);
		showNewSnsDialog();
	}

	/**
	 * Moves the right arrow along X from fromIdx to toIdx pixels, e.g. (300, 0, 100, true) shifts
	 * it 100 px over 300 ms; it returns without animating when the left arrow is visible and the
	 * right one is hidden.
	 */
	protected void slideRollRight(int duration, int fromIdx, int toIdx,
			boolean fromLeft) {
		if (this.rollLeftButton.getVisibility() == View.VISIBLE
				&& this.rollRightButton.getVisibility() == View.INVISIBLE) {
			return;
		}
		rightSlideAnim = new TranslateAnimation(fromIdx, toIdx, 0f, 0f);
		rightSlideAnim.setDuration(duration);
		rightSlideAnim.setAnimationListener(new ShowPanelAnimListener(
				SelfActivity.this, fromLeft));
		this.rollRightButton.startAnimation(rightSlideAnim);
	}

	protected void slideRollLeft(int duration, int fromIdx, int toIdx,
			boolean fromLeft) {
		// Mirror of slideRollRight: returns without animating when the right arrow is visible and
		// the left one is hidden.
		if (this.rollRightButton.getVisibility() == View.VISIBLE
				&& this.rollLeftButton.getVisibility() == View.INVISIBLE) {
			return;
		}
		leftSlideAnim = new TranslateAnimation(fromIdx, toIdx, 0f, 0f);
		leftSlideAnim.setDuration(duration);
		leftSlideAnim.setAnimationListener(new HidePanelAnimListener(
				SelfActivity.this, fromLeft));
		this.rollLeftButton.startAnimation(leftSlideAnim);
	}

    private void showNewSnsDialog() {
    	cardView = new MineProfileView(SelfActivity.this);
    	wallView = new StatusTabView(SelfActivity.this);
    	cardView.refreshProfile();
    	wallView.refreshAccountHeader();

		pageViews = new ArrayList<View>();
		// Page order is fixed: index 0 is the card, index 1 is the wall.
		pageViews.add(cardView.getContentView());
		pageViews.add(wallView.getContentView());
		pagerAdapter = new ViewListPagerAdapter(pageViews);

		pager = (AtwViewPager) findViewById(R.id.dateViews);
		pager.setAdapter(pagerAdapter);

		pager.setOnPageChangeListener(new PageChangeListener(SelfActivity.this));

		rollRightButton = (ImageView) findViewById(R.id.roll_right_btn);
		rollLeftButton = (ImageView) findViewById(R.id.roll_left_btn);

		cardTitleView = (TextView) findViewById(R.id.card_txt);
		wallTitleView = (TextView) findViewById(R.id.wall_txt);
		wallTitleView.setOnTouchListener(new HeaderTouchListener(SelfActivity.this));
		cardTitleView.setOnTouchListener(new PanelTouchListener(SelfActivity.this));
		editButton.setOnTouchListener(new EditProfileTouchListener(SelfActivity.this));
		findViewById(R.id.back).setOnTouchListener(new CloseTouchListener(SelfActivity.this));
	}

    int touchStartY;
    int touchStartX;
    int touchLastX;
    int touchLastY;
    
    /**
     * Field initializers run while the activity is constructed, before onInitialized, so these
     * listeners exist before any view is looked up.
     */
    View.OnTouchListener cardTouchListener = new LeftSwipeTouchListener(SelfActivity.this);
    View.OnTouchListener wallTouchListener = new RightSwipeTouchListener(SelfActivity.this);	
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 998 refreshes only the card; 999 also resets the wall, clearing its loading flag
			// before reset and header refresh.
			case 998:
				if (cardView != null) {
					cardView.refreshProfile();
				}
				break;
			case 999:
				if (cardView != null) {
					cardView.refreshProfile();
				}
				if (wallView != null) {
					wallView.loading=false;
					wallView.reset();
					wallView.refreshAccountHeader();
				}
				break;
			case 2:
				if (cardView != null) {
					cardView.showPhones();
				}
				break;
			// Codes 9 and 11111 are passed unchanged to the wall's own result handler.
			case 9:
				if (wallView != null) {
		    		wallView.onActivityResult(requestCode, resultCode, data);
				}
				break;
			case 11111:
				if (wallView != null) {
					wallView.onActivityResult(requestCode, resultCode, data);
				}
				break;
			default:
				break;
			}
		}
    }
	
    @Override
    protected void onDestroy() {
    	// Drops both view references before super.onDestroy.
    	if (cardView != null) {
    		cardView = null;
    	}
    	if (wallView != null) {
    		wallView = null;
    	}
        super.onDestroy();
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Checks the event's key code rather than the keyCode argument and consumes back by
		// returning true.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
