/*
 * Closes CatmeMessageActivity on click. It first sets RESULT_OK, so the activity that started it
 * for a result receives that code.
 */
package so.putao.community.ui;

import android.app.Activity;
import android.view.View;

class CatmeMessageCloseClickListener implements View.OnClickListener {

    final CatmeMessageActivity activity;
    CatmeMessageCloseClickListener(CatmeMessageActivity catmeMessageActivity) {
        activity = catmeMessageActivity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
