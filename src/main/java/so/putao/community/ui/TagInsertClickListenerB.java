/*
 * Passes the clicked view's tag string to toggleSns; each view it is set on must carry a tag, or
 * getTag() yields null.
 */
package so.putao.community.ui;

import android.view.View;

class TagInsertClickListenerB implements View.OnClickListener {
    final PostStatusActivity activity;

    TagInsertClickListenerB(PostStatusActivity postStatusActivity) {
        this.activity = postStatusActivity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleSns(v.getTag().toString());
    }

}
