/*
 * Header or footer view for a pull-to-refresh widget, inflated from one layout that holds a label,
 * a direction arrow, a progress bar and a notice line. setState maps the pull, release and loading
 * states onto those views. It remembers the current state, so repeats are ignored and the arrow
 * can flip back. showTip hides the other views, shows the count from UserSession.newCount and then
 * zeroes that count.
 */
package com.obvezo.core.widget.pull2refresh;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import so.putao.community.BaseApplication;
import so.putao.community.R;
import so.putao.community.UserSession;

class LoadingLayout implements PullLayout {

	private final TextView label;
	private final ImageView arrowImage;
	private final ProgressBar progressBar;
	/**
	 * Turns from -180 back to 0 degrees about the arrow's center, played when pull follows
	 * release.
	 */
	private final Animation flipDownAnimation;
	/**
	 * Turns from 0 to -180 degrees about the center, played on entering release; both animations
	 * last 125 ms.
	 */
	private final Animation flipUpAnimation;
	private String pullText;
	private String releaseText;
	private String loadingText;
	private final RelativeLayout container;
	private TextView notifyText;

	public LoadingLayout(Context context, PullDirection pullDirection) {
		container = (RelativeLayout) LayoutInflater
				.from(context).inflate(R.layout.contactview_dux_p2r_updn_ldvw,
						null);
		progressBar = (ProgressBar) container
				.findViewById(R.id.dux_p2r_ldvw_prgrs);
		label = (TextView) container.findViewById(R.id.dux_p2r_ldvw_txt);
		arrowImage = (ImageView) container.findViewById(R.id.dux_p2r_ldvw_img);
		notifyText = (TextView) container.findViewById(R.id.notify_group);
		pullText = context.getResources().getString(R.string.pull_to_refresh);
		releaseText = context.getResources().getString(R.string.release_to_refresh);
		loadingText = context.getResources().getString(R.string.loading);
		LinearInterpolator linearInterpolator = new LinearInterpolator();
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(linearInterpolator);
		flipUpAnimation.setDuration(125);
		// Holds the arrow at its end angle after the animation, so it stays flipped while the
		// state is release.
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(linearInterpolator);
		flipDownAnimation.setDuration(125);
		flipDownAnimation.setFillAfter(true);
		switch (pullDirection) {
		case PULL_DOWN:
			arrowImage.setImageResource(R.drawable.pulltorefresh_down_arrow);
			break;
		case PULL_UP:
			arrowImage.setImageResource(R.drawable.pulltorefresh_up_arrow);
			break;
		}
		// state is still null here, so showPull plays no flip-down and the arrow starts unrotated.
		setState(PullState.STATE_PULL);
	}

	private void showLoading() {
		label.setVisibility(View.VISIBLE);
		label.setText(loadingText);
		// Clearing drops the angle kept by fillAfter before the arrow is hidden behind the
		// progress bar.
		arrowImage.clearAnimation();
		arrowImage.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		notifyText.setVisibility(View.GONE);
	}
	
	private void showNewCount(int newCount){
		int count = UserSession.newCount;
		String temp = BaseApplication.getInstance().getString(R.string.new_open_tip_end);
		notifyText.setText(Html.fromHtml("<FONT color='#ffec47'>" + count + "</FONT>" + temp));
		// Also hides the logo image found in the same inflated layout.
		container.findViewById(R.id.pulltorefresh_logo_img).setVisibility(View.GONE);
		// Zeroing the shared count means a later tip shows zero unless the count is set again.
		UserSession.newCount = 0;
	}

	private void showRelease() {
		label.setVisibility(View.VISIBLE);
		label.setText(releaseText);
		arrowImage.clearAnimation();
		arrowImage.startAnimation(flipUpAnimation);
		notifyText.setVisibility(View.GONE);
	}

	private void showPull() {
		label.setVisibility(View.VISIBLE);
		label.setText(pullText);
		progressBar.setVisibility(View.GONE);
		arrowImage.setVisibility(View.VISIBLE);
		arrowImage.clearAnimation();
		notifyText.setVisibility(View.GONE);
		// state still holds the previous state here, because setState assigns it after the switch.
		// The arrow therefore flips back on release to pull, but not on loading to pull.
		if (state == PullState.STATE_RELEASE)
			arrowImage.startAnimation(flipDownAnimation);
	}

	@Override
	public View getView() {
		return container;
	}

	/**
	 * Bypasses setState, so state is unchanged and a later setState to that same state is still
	 * skipped.
	 */
	public void showTip(int resId) {
		label.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.GONE);
		arrowImage.setVisibility(View.GONE);
		notifyText.setVisibility(View.VISIBLE);
		showNewCount(resId);
	}

	private PullState state;

	@Override
	public void setState(PullState state) {
		// Ignoring repeats keeps a drag that keeps reporting release from restarting the flip
		// animation.
		if (state == this.state)
			return;
		switch (state) {
		case STATE_LOADING:
			showLoading();
			break;
		case STATE_PULL:
			showPull();
			break;
		case STATE_RELEASE:
			showRelease();
			break;
		}
		this.state = state;
	}
}
