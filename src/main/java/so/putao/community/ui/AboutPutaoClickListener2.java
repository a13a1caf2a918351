/*
 * Click handler that forwards any click on its view to the AboutPutaoActivity's showNewSnsDialog,
 * whichever view fired it.
 */
package so.putao.community.ui;

import android.view.View;

 class AboutPutaoClickListener2 implements View.OnClickListener {
    final AboutPutaoActivity activity;

    AboutPutaoClickListener2(final AboutPutaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showNewSnsDialog();
    }
}
