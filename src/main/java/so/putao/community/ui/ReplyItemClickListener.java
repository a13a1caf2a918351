/*
 * Opens a reply dialog when a comment row in WeiboDetailActivity is tapped. It first stops with a
 * toast if the activity's SNS type is 1 or 2 and the matching token is null or empty. Other types
 * skip this check. It then inflates the post_reply layout and attaches ReplyCharCounter to the
 * input. Finally it shows an AlertDialogBuilder dialog whose OK button runs ReplyConfirmListener
 * with the tapped position.
 */
package so.putao.community.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.UserSession;
import so.putao.community.widget.AlertDialogBuilder;

class ReplyItemClickListener implements AdapterView.OnItemClickListener {
    final WeiboDetailActivity activity;

    ReplyItemClickListener(final WeiboDetailActivity that) {
        activity = that;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
                            final int position, final long id) {

        final UserSession usp = CommunityHelper.getPreferences();

        // Type 1 is checked against sinaToken and type 2 against tencentToken. An empty string
        // counts the same as a missing token.
        if (activity.snsType == 1
                && (null == usp.sinaToken || "".equals(usp.sinaToken))) {
            // 未绑定sina微博
            Toast.makeText(activity,
                    R.string.toke_tip_not_bind_sina,
                    Toast.LENGTH_SHORT).show();
            return;
        } else if (activity.snsType == 2
                && (null == usp.tencentToken || "".equals(usp.tencentToken))) {
            // 未绑定腾讯微博
            Toast.makeText(activity,
                    R.string.toke_tip_not_bind_tencent,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        final View reply = activity.inflateLayout(R.layout.post_reply);
        final EditText content = (EditText) reply
                .findViewById(R.id.content);
        final TextView countText = (TextView) reply
                .findViewById(R.id.count);
        content.addTextChangedListener(new ReplyCharCounter(this, countText));

        // The watcher only fires when the text changes, so the initial counter is set here. For an
        // empty field it reads 0 of 140.
        countText.setText(activity.getString(R.string.count,
                content.getText().length(), 140));
        final AlertDialogBuilder builder = new AlertDialogBuilder(
                activity);

        builder.setTitle(R.string.comment_retwen).setView(reply)
                .setPositiveButton(android.R.string.ok, true,
                        new ReplyConfirmListener(this, content, position))
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}
