package com.obvezo.core.widget.pull2refresh;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Vertical layout of a refresh header, hidden above the top edge, and the one scrollable child
 * given in XML. Dragging the child down from its top reveals the header; releasing once the
 * whole header shows, or startRefresh(), runs the listener's three steps and then hides the
 * header again.
 */
public class PullRefreshLayout extends LinearLayout {
	final Handler handler = new Handler();
	final PullLayout header;
	private final int headerHeight;
	private final int touchSlop;
	private PullState state = PullState.STATE_PULL;
	PullDownRefreshListener listener;
	private SmoothScroller scroller;
	private float downY;
	private boolean dragging;

	public PullRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new LoadingLayoutFactory().create(context, PullDirection.PULL_DOWN);
		View headerView = header.getView();
		// Added before the XML children are inflated, so the header comes first.
		addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = headerView.getMeasuredHeight();
		setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), getPaddingBottom());
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnPullDownRefreshListener(PullDownRefreshListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows the header in its loading state and runs a refresh, unless one is running.
	 */
	public void startRefresh() {
		if (state == PullState.STATE_LOADING) {
			return;
		}
		setState(PullState.STATE_LOADING);
		smoothScrollTo(-headerHeight);
		runRefresh();
	}

	void runRefresh() {
		new RefreshTask(this, listener).execute();
	}

	/**
	 * Called by the refresh task after onPostRefresh.
	 */
	void onRefreshComplete() {
		setState(PullState.STATE_PULL);
		smoothScrollTo(0);
	}

	/**
	 * Negative offsets pull the header into view.
	 */
	void setScrollOffset(int offset) {
		scrollTo(0, offset);
	}

	void smoothScrollTo(int offset) {
		if (scroller != null) {
			scroller.cancel();
		}
		scroller = new SmoothScroller(this, getScrollY(), offset);
		handler.post(scroller);
	}

	private void setState(PullState state) {
		this.state = state;
		header.setState(state);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			View content = getChildAt(1);
			if (state != PullState.STATE_LOADING && event.getY() - downY > touchSlop
					&& (content == null || !ScrollChecker.isScrollableUp(content))) {
				dragging = true;
			}
			break;
		default:
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (state == PullState.STATE_LOADING) {
				return false;
			}
			// The header follows the finger at half speed.
			int offset = Math.min(0, Math.round((downY - event.getY()) / 2));
			setScrollOffset(offset);
			setState(-offset >= headerHeight ? PullState.STATE_RELEASE : PullState.STATE_PULL);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			if (state == PullState.STATE_RELEASE) {
				startRefresh();
			} else if (state == PullState.STATE_PULL) {
				smoothScrollTo(0);
			}
			return true;
		default:
			return false;
		}
	}
}
