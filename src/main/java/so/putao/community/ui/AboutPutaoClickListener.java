package so.putao.community.ui;

import android.view.View;

class AboutPutaoClickListener implements View.OnClickListener {
    final AboutPutaoActivity activity;
    private boolean welcomeListBuilt;

    AboutPutaoClickListener(AboutPutaoActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds the welcome list on the first tap, then shows it from the top and clears its padding.
     */
    @Override
    public void onClick(View view) {
        if (!welcomeListBuilt) {
            activity.initWelcomeList();
            welcomeListBuilt = true;
        }
        activity.guiLayout.setVisibility(View.VISIBLE);
        activity.welcomeList.setSelection(0);
        activity.welcomeList.setVisibility(View.VISIBLE);
        activity.welcomeList.setPadding(0, 0, 0, 0);
    }
}
