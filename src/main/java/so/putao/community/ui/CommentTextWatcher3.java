/*
 * Keeps the reply box to at most 140 characters and updates the counter text after each change.
 */
package so.putao.community.ui;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.widget.TextView;

import so.putao.community.R;

class CommentTextWatcher3 implements TextWatcher {
    final CommentItemClickListener parent;
    final TextView countView;

    CommentTextWatcher3(CommentItemClickListener parent, TextView countView) {
        this.parent = parent;
        this.countView = countView;
    }

    /**
     * Trims in place by deleting from index 140 to the end, through a cast to
     * SpannableStringBuilder; a 150-character paste is cut back to 140.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // limit the input to 140 characters
        if(s.length() > 140) {
            ((SpannableStringBuilder)s).delete(140, s.length());
        }

        // The length is read after trimming, so a trimmed paste shows 140.
        countView.setText(parent.activity.getString(R.string.count, s.length(), 140));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
