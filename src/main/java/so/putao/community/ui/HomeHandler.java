/*
 * Handler for HomeActivity messages. what 2 steps a timed loading bar, 3 hides the static
 * loadingLayout, and 1 sets welcomeShown, which enables HomeTouchListener.
 */
package so.putao.community.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 主界面消息处理器
 */
class HomeHandler extends Handler {
    final HomeActivity activity;

    HomeHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 2:
                // Steps 0 to 4 show 0 to 80 percent in 20-point increments, each posting the next
                // step after 2000 ms. Step 5 fails the check and ends the chain, so the bar stops
                // at 80%.
                int loadingProgress = (int) message.obj;
                if (loadingProgress <= 4) {
                    activity.loadingProgress.setProgress(20 * loadingProgress);
                    activity.loadingText.setText(String.valueOf(20 * loadingProgress) + "%");
                    Message msg = activity.handler.obtainMessage();
                    msg.what = 2;
                    msg.obj = loadingProgress + 1;
                    activity.handler.sendMessageDelayed(msg, 2000L);
                }
                break;
            case 3:
                HomeActivity.loadingLayout.setVisibility(View.GONE);
                break;
            case 1:
                activity.welcomeShown = true;
                break;
        }
    }
}
