/*
 * Keeps reply text at 140 characters or fewer and updates the counter label. On each change,
 * onTextChanged first cuts anything past index 140 in place. It then shows the current length
 * against 140 using the count string resource.
 */
package so.putao.community.ui;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.widget.TextView;

import so.putao.community.R;

class ReplyCharCounter implements TextWatcher {
    final ReplyItemClickListener parent;

    final TextView counter;

    ReplyCharCounter(final ReplyItemClickListener that, final TextView counter) {
        parent = that;
        this.counter = counter;
    }

    @Override
    public void afterTextChanged(final Editable s) {

    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start,
                                  final int count, final int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, final int start,
                              final int before, final int count) {
        // The cast assumes the EditText buffer is a SpannableStringBuilder. For example, pasting
        // 150 characters deletes indexes 140 to 149 and leaves 140.
        if (s.length() > 140) {
            ((SpannableStringBuilder) s).delete(140, s.length());
        }
        counter.setText(parent.activity.getString(R.string.count, s.length(),
                140));
    }
}
