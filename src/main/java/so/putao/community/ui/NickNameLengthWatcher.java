/*
 * Trims the field on each change. Once the text exceeds 20 GBK bytes, it keeps the text before the
 * edit point, refills it up to the limit and deletes everything past that length from the field in
 * place.
 */
package so.putao.community.ui;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

import java.io.UnsupportedEncodingException;

// Cuts the text so that it stays within 20 bytes in GBK.
class NickNameLengthWatcher implements TextWatcher {

    final EditProfileActivity activity;

    NickNameLengthWatcher(EditProfileActivity activity) {
        this.activity = activity;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A runtime without GBK throws UnsupportedEncodingException, which the empty catch
        // swallows, leaving the text as typed.
        try {
            // GBK takes 2 bytes for a common Chinese character and 1 for ASCII, so 20 bytes is 10
            // Chinese characters or 20 Latin letters.
            if (s.toString().getBytes("gbk").length > 20) {
                // subSequence of a SpannableStringBuilder returns a new SpannableStringBuilder, so
                // edits to this copy do not touch s. Only the final delete changes the field.
                SpannableStringBuilder spannableString = (SpannableStringBuilder) s.subSequence(0, start);
                while (spannableString.toString().getBytes("gbk").length < 20) {
                    spannableString.append(s.charAt(start));
                    if (spannableString.toString().getBytes("gbk").length > 20) {
                        spannableString.delete(spannableString.length() - 1, spannableString.length());
                        break;
                    }
                }
                ((SpannableStringBuilder) s).delete(spannableString.length(), s.length());
            }
        } catch (UnsupportedEncodingException e) {

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
