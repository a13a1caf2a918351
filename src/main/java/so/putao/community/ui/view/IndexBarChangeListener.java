/*
 * Scrolls the friends list when the index bar letter changes and shows the chosen letter in the
 * tips view.
 */
package so.putao.community.ui.view;

import android.widget.TextView;

import com.obvezo.core.widget.ContactsIndexChangeListener;

import so.putao.community.R;
import so.putao.community.adapter.FriendsContactAdapter;

class IndexBarChangeListener implements ContactsIndexChangeListener {
    final FriendsView friendsView;

    IndexBarChangeListener(FriendsView friendsview) {
        this.friendsView = friendsview;
    }

    @Override
    public void onIndexChanged(int sectionIndex, String letter) {
        // Sections 0 and 1 jump to the top of the list, header rows included, and leave the tips
        // text unchanged.
        if ((sectionIndex == 0) || (sectionIndex == 1)) {
            friendsView.listView.setSelection(0);
        } else {
            // Letters are looked up upper-cased in the adapter's static letterPositions map and
            // offset by the header rows; with two headers, a letter stored at 12 selects row 14.
            if (FriendsContactAdapter.letterPositions.get(letter.toUpperCase()) != null) {
                int i = ((Integer) FriendsContactAdapter.letterPositions.get(letter
                        .toUpperCase())).intValue()
                        + friendsView.listView.getHeaderViewsCount();
                if (i != -1) {
                    friendsView.listView.setSelection(i);
                }
            } else if (letter.equals("#")) {
                int k = friendsView.listView.getHeaderViewsCount()
                        + friendsView.adapter.getPositionForSection(sectionIndex);
                friendsView.listView.setSelection(k);
            }
            ((TextView) friendsView.findView(R.id.tips)).setText(letter);
        }
    }
}
