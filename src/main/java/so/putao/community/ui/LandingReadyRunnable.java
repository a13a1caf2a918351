/*
 * Sets the activity's introDone flag, then calls updateLandingView; this order lets the refresh
 * see the flag.
 */
package so.putao.community.ui;

/**
 * 引导页就绪回调
 */
class LandingReadyRunnable implements Runnable {
    final LandingActivity activity;

    LandingReadyRunnable(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.introDone = true;
        this.activity.updateLandingView();
    }
}
