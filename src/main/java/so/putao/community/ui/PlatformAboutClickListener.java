/*
 * Starts LinkViewActivity from the about screen when the view it is set on is clicked, passing a
 * fixed page address and title as the "url" and "title" extras.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the official Sina Weibo account (the one the first-run guide follows) in LinkViewActivity.
 */
class PlatformAboutClickListener implements View.OnClickListener {
    final AboutPutaoActivity activity;

    PlatformAboutClickListener(AboutPutaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LinkViewActivity.class);
        intent.putExtra("url", "http://weibo.com/1234567890");
        intent.putExtra("title", "官方微博");
        activity.startActivity(intent);
    }
}
