/*
 * Keeps the reply box at 140 characters or fewer and refreshes the counter view with the current
 * length and the limit after every change.
 */
package so.putao.community.ui;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.widget.TextView;

import so.putao.community.R;

class CommentTextWatcher2 implements TextWatcher {
    final RenrenCommentItemClickListener listener;
    final TextView countView;

    CommentTextWatcher2(RenrenCommentItemClickListener s, TextView count) {
        listener = s;
        countView = count;
    }

    @Override
	public void afterTextChanged(Editable editable) {
	}

    @Override
	public void beforeTextChanged(CharSequence charSequence, int i, int j, int k) {
	}

    @Override
	public void onTextChanged(CharSequence charSequence, int i, int j, int k) {
		// Text over the limit is cut back in place, which relies on the sequence being a
		// SpannableStringBuilder; for 150 characters the range 140 to 150 is deleted.
		if (charSequence.length() > 140) {
			((SpannableStringBuilder) charSequence).delete(140, charSequence.length());
		}
		// Shows the length after trimming against the limit, e.g. 140 of 140, through the count
		// format string.
		this.countView.setText(this.listener.activity.getString(R.string.count, Integer.valueOf(charSequence.length()), Integer.valueOf(140)));
	}
}
