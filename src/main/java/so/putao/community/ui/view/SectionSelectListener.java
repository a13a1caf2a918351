/*
 * Index bar listener that scrolls the contact list to the section picked on the bar and shows the
 * picked letter in the owner's tips view.
 */
package so.putao.community.ui.view;

import android.widget.ListView;
import android.widget.TextView;

import com.obvezo.core.widget.IndexChangeListener;

import so.putao.community.R;
import so.putao.community.adapter.ContactAdapter;

class SectionSelectListener implements IndexChangeListener {

    final RelatedNotifyView owner;
    final ListView          listView;
    final ContactAdapter    adapter;

    SectionSelectListener(RelatedNotifyView ownerArg, ListView listViewArg, ContactAdapter adapterArg) {
        this.owner = ownerArg;
        this.listView = listViewArg;
        this.adapter = adapterArg;
    }

    @Override
    public void onIndexChanged(int index, String char_arg) {
        // Index 0 always jumps to the top and leaves the tip text as it is. Any other index
        // scrolls only when its section is non-empty and its position is not -1, but it updates
        // the tip text in every case.
        if (index == 0) {
            listView.setSelection(0);
        } else {
            if (adapter.getSectionCount(index) != 0) {
                int position = adapter.getPositionForSection(index);
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
            ((TextView) owner.findView(R.id.tips)).setText(char_arg);
        }
    }
}
