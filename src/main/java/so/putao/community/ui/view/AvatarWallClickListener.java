/*
 * Handles a click on WeiboListFragment's avatar wall. It passes the fragment's activity and an
 * event string to com.d.a.a.a, then shows bigAvatarView and plays the animation given to the
 * constructor.
 */
package so.putao.community.ui.view;

import android.view.View;
import android.view.animation.Animation;

class AvatarWallClickListener implements View.OnClickListener {
	final WeiboListFragment owner;
	final Animation animation;

	AvatarWallClickListener(WeiboListFragment fragment, Animation anim) {
		owner = fragment;
		animation = anim;
	}

	@Override
	public void onClick(View view) {
		com.d.a.a.a(owner.getActivity(), "v_1_8_1_ClickAvatar_Wall");
		owner.bigAvatarView.setVisibility(View.VISIBLE);
		owner.bigAvatarView.startAnimation(animation);
	}
}
