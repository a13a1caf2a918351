/*
 * Opens BindActivity on a click in SnsListActivity, passing no extras and requesting no result.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.view.View;

class SnsListBindListener implements View.OnClickListener {
    final SnsListActivity activity;

    SnsListBindListener(SnsListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BindActivity.class);
        activity.startActivity(intent);
    }
}
