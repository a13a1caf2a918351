/*
 * Click listener for HomeActivity whose onClick does nothing, so clicks on its view have no
 * effect.
 */
package so.putao.community.ui;

import android.view.View;

/**
 * 空操作点击监听器
 */
class NoOpHomeClickListener implements View.OnClickListener {
    final HomeActivity activity;

    NoOpHomeClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        //空实现
    }
}
