/*
 * Opens a screen for the friend last bound to the holder: a non-zero contact id opens CardActivity
 * with source 1, and id 0 opens WeiboDetailNoProfileActivity. holder.friend is read at click time,
 * so rebinding a recycled row changes the target without replacing this listener.
 */
package so.putao.community.adapter;

import android.content.Intent;
import android.view.View;

import so.putao.community.ui.CardActivity;
import so.putao.community.ui.WeiboDetailNoProfileActivity;

class FriendItemClickListener implements View.OnClickListener {
    final FriendItemHolder holder;
    final FriendsContactAdapter adapter;

    FriendItemClickListener(FriendItemHolder holder, FriendsContactAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (holder.friend.contact.id != 0) {
            Intent intent = new Intent(holder.owner.activity, CardActivity.class);
            intent.putExtra("source", 1);
            intent.putExtra("contact", holder.friend.contact);
            holder.owner.activity.startActivity(intent);
        } else {
            Intent intent = new Intent(holder.owner.activity, WeiboDetailNoProfileActivity.class);
            intent.putExtra("contact", holder.friend.contact);
            holder.owner.activity.startActivity(intent);
        }
    }
}
