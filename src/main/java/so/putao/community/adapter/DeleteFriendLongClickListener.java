/*
 * Long-press handler on a friend row. It asks for confirmation before removing the friend, the
 * links and the profile. The positive button hands off to DeleteFriendConfirmListener, and cancel
 * only closes the dialog.
 */
package so.putao.community.adapter;

import android.view.View;

import so.putao.community.businessbean.FriendsContactHolder;
import so.putao.community.widget.AlertDialogBuilder;

class DeleteFriendLongClickListener implements View.OnLongClickListener {

    final FriendItemHolder owner;

    final FriendsContactHolder contactHolder;

    DeleteFriendLongClickListener(FriendItemHolder owner, FriendsContactHolder contactHolder) {
        this.owner = owner;
        this.contactHolder = contactHolder;
    }

    @Override
    public boolean onLongClick(View v) {
        // The dialog is built on owner.owner.activity, the same activity the later callbacks use
        // for toasts.
        new AlertDialogBuilder(owner.owner.activity)
                .setTitle("删除好友的提示")
                .setMessage("删除葡萄好友、关联和资料？（不会删除通讯录中的联系人）")
                .setCancelable(true)
                .setPositiveButton("确定", new DeleteFriendConfirmListener(this))
                .setNegativeButton("取消", null)
                .show();
        // The long click is consumed, so the row's click handler does not fire.
        return true;
    }
}
