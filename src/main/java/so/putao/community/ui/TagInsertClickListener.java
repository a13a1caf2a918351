/*
 * Toggles the platform named by the clicked view's tag through toggleSns; a view without a tag
 * throws NullPointerException here.
 */
package so.putao.community.ui;

import android.view.View;

class TagInsertClickListener implements View.OnClickListener {
    final PostStatusActivity activity;

    TagInsertClickListener(PostStatusActivity postStatusActivity) {
        this.activity = postStatusActivity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleSns(v.getTag().toString());
    }
}
