/*
 * Click handler that simply finishes the CardActivity it was built with, whatever view was tapped.
 */
package so.putao.community.ui;

import android.view.View;

 class CardCloseClickListener implements View.OnClickListener {
    final CardActivity activity;

    CardCloseClickListener(final CardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
