/*
 * Positive-button handler of the reply dialog. It ignores empty input, maps the tapped list
 * position to an adapter index, and looks up that comment's idstr. It then dismisses the dialog
 * and starts PostReplyTask in the background.
 */
package so.putao.community.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import so.putao.community.CommunityHelper;

class ReplyConfirmListener implements DialogInterface.OnClickListener {
    final ReplyItemClickListener parent;

    final EditText input;

    final int position;

    ReplyConfirmListener(final ReplyItemClickListener that,
                         final EditText content, final int pos) {
        parent = that;
        input = content;
        position = pos;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final String content = input.getText().toString();
        if (!TextUtils.isEmpty(content)) {

            // List positions include header views, so their count is subtracted. For example,
            // position 3 with 1 header selects comment 2. A tap on a header gives a negative
            // index, and then no reply is posted.
            final int newIndex = position
                    - parent.activity.listView
                    .getHeaderViewsCount();
            if (newIndex >= 0) {
                final String replyIdStr = parent.activity.adapter
                        .getComment(newIndex).idstr;
                dialog.dismiss();
                CommunityHelper.runInBackground(new PostReplyTask(this,
                        content, replyIdStr));
            }
        }
    }
}
