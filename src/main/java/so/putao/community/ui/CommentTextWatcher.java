/*
 * Watches a comment editor and updates a counter view on every change. The remaining budget is
 * computed from StringUtil's display length, not from the char count.
 */
package so.putao.community.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.obvezo.core.util.StringUtil;

/**
 * Shows how much of the 140 display-length budget remains; the counter is selected when the text
 * is over the limit.
 */
class CommentTextWatcher implements TextWatcher {
    final TextView counter;

    CommentTextWatcher(TextView counter) {
        this.counter = counter;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int length = StringUtil.getDisplayLength(s.toString());
        // The remaining value can be negative: a display length of 150 shows -10.
        counter.setText(140 - length + "");
        // A display length of exactly 140 shows 0 and is not selected; 141 shows -1 and is
        // selected.
        counter.setSelected(length > 140);
    }
}
