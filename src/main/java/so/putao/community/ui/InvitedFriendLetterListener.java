/*
 * Turns a touch on the letter index bar into a jump in the contact list, and shows the touched
 * letters in the tips view.
 */
package so.putao.community.ui;

import android.widget.TextView;

import com.obvezo.core.widget.IndexChangeListener;

import so.putao.community.R;

/**
 * 字母索引栏监听器：跳转到对应分组并显示提示字母
 */
class InvitedFriendLetterListener implements IndexChangeListener {
    final InvitedFriendActivity activity;

    InvitedFriendLetterListener(InvitedFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexChanged(int sectionIndex, String sectionLetters) {
        // Section 0 always scrolls to the top and leaves the tips text as it was.
        if (sectionIndex == 0) {
            this.activity.contactList.setSelection(0);
        } else {
            // A section whose count is zero leaves the list where it is; otherwise the list jumps
            // one row past the position the adapter reports for that section.
            if (this.activity.contactAdapter.getSectionCount(sectionIndex) != 0) {
                int position = this.activity.contactAdapter.getPositionForSection(sectionIndex) + 1;
                if (position != -1) {
                    this.activity.contactList.setSelection(position);
                }
            }
            // The tips text is updated for every non-zero section, even an empty one that caused
            // no scroll.
            TextView textView = (TextView) this.activity.findViewById(R.id.tips);
            textView.setText(sectionLetters);
        }
    }
}
