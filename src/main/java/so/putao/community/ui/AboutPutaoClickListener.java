package so.putao.community.ui;

import android.view.View;

class AboutPutaoClickListener implements View.OnClickListener {
    final AboutPutaoActivity activity;

    AboutPutaoClickListener(AboutPutaoActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds the welcome list before showing it, then clears its padding.
     */
    @Override
    public void onClick(View view) {
        activity.initWelcomeList();
        activity.welcomeList.setVisibility(View.VISIBLE);
        activity.welcomeList.setPadding(0, 0, 0, 0);
    }
}
