/*
 * Handles a tap on the Renren icon in FeedAdapter's placeholder row. With valid Renren
 * authorization, it opens SingleSnsToFriendActivity for the adapter's contact with snsid 3 and
 * request code 999. Otherwise it shows a prompt, and confirming it lets RenrenBindDialogListener
 * start the Renren login.
 */
package so.putao.community.adapter;

import android.content.Intent;
import android.view.View;

import so.putao.community.UserSession;
import so.putao.community.ui.SingleSnsToFriendActivity;
import so.putao.community.widget.AlertDialogBuilder;

class RenrenBindClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final UserSession account;

    RenrenBindClickListener(FeedAdapter adapter, UserSession account) {
        this.adapter = adapter;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        // account is the UserSession captured when the row was built, and renrenAuthValid is read
        // from it at click time.
        if (account.renrenAuthValid) {
            Intent renrenIntent = new Intent(adapter.activity, SingleSnsToFriendActivity.class);
            renrenIntent.putExtra("contact", adapter.contact);
            renrenIntent.putExtra("snsid", 3);
            adapter.activity.startActivityForResult(renrenIntent, 999);
        } else {
            new AlertDialogBuilder(adapter.activity)
                    .setTitle("提示")
                    .setMessage("你需要先通过人人授权才能执行此操作")
                    .setPositiveButton("去授权", new RenrenBindDialogListener(this))
                    .setNegativeButton("取消", null)
                    .show();
        }
    }
}
