/*
 * Click handler that finishes the link view activity.
 */
package so.putao.community.ui;

import android.view.View;

/**
 * 点击后关闭页面
 */
class LinkViewCloseListener implements View.OnClickListener {
    final LinkViewActivity activity;

    LinkViewCloseListener(LinkViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
