/*
 * Click handler that hides HomeActivity's guide-contacts layout by setting it to GONE, so it also
 * takes no layout space.
 */
package so.putao.community.ui;

import android.view.View;

/**
 * 隐藏引导联系人标签点击监听器
 */
class HideBannerClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HideBannerClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.guideContactsLayout.setVisibility(View.GONE);
    }
}
