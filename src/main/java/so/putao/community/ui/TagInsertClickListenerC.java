/*
 * Calls toggleSns with the tapped view's tag as text; the tag must be non-null, or toString()
 * throws NullPointerException.
 */
package so.putao.community.ui;

import android.view.View;

class TagInsertClickListenerC implements View.OnClickListener {
    final PostStatusActivity activity;

    TagInsertClickListenerC(PostStatusActivity postStatusActivity) {
        this.activity = postStatusActivity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleSns(v.getTag().toString());
    }

}
