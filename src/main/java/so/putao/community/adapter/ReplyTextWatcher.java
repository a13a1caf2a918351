/*
 * Keeps the reply input at no more than 140 characters and refreshes the counter text after every
 * change.
 */
package so.putao.community.adapter;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.widget.TextView;

import so.putao.community.R;

class ReplyTextWatcher implements TextWatcher {

	final ReplyClickListener parent;
	final TextView counter;

	ReplyTextWatcher(ReplyClickListener parent, TextView counter) {
		this.parent = parent;
		this.counter = counter;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Extra characters are deleted from the edited buffer itself. For example, a paste
		// reaching 150 leaves 140, and the counter reads 140 out of 140.
		if (s.length() > 140) {
			((SpannableStringBuilder) s).delete(140, s.length());
		}
		counter.setText(parent.parent.parent.activity.getString(R.string.count, s.length(), 140));
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
