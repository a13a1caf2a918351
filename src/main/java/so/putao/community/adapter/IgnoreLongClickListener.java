/*
 * Long-click handler that returns false. The long press stays unconsumed, so the view's normal
 * handling continues.
 */
package so.putao.community.adapter;

import android.view.View;

class IgnoreLongClickListener implements View.OnLongClickListener {

    final FriendItemHolder owner;

    IgnoreLongClickListener(FriendItemHolder owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
