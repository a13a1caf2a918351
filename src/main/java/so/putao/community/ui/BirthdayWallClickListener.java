/*
 * Click handler that delegates to BirthdayWallActivity.finishWithResult, so any view using it
 * closes the wall through that method.
 */
package so.putao.community.ui;

import android.view.View;

 class BirthdayWallClickListener implements View.OnClickListener {
    final BirthdayWallActivity activity;

    BirthdayWallClickListener(final BirthdayWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishWithResult();
    }
}
