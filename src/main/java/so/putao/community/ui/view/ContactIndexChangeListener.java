package so.putao.community.ui.view;

import android.widget.ListView;
import android.widget.TextView;

import com.obvezo.core.widget.IndexChangeListener;

import so.putao.community.R;
import so.putao.community.adapter.SnsUserAdapter;

/**
 * Drives the SNS friends list, not the contacts list, from its index bar.
 */
class ContactIndexChangeListener implements IndexChangeListener {
    
    final RelatedNotifyView owner;
    final ListView listView;
    final SnsUserAdapter adapter;

    ContactIndexChangeListener(RelatedNotifyView owner, ListView listView, SnsUserAdapter adapter)
    {
        this.owner = owner;
        this.listView = listView;
        this.adapter = adapter;
    }

    @Override
    public void onIndexChanged(int position, String key)
    {
        // Index 0 jumps to the top and leaves the tips text unchanged. For other indexes, the list
        // jumps only when getSectionCount is nonzero and the section position is not -1, but
        // the tips text shows the key either way.
        if (position == 0) {
            listView.setSelection(0);
        } else {
            if (adapter.getSectionCount(position) != 0) {
                int userPosition = adapter.getPositionForSection(position);
                if (userPosition != -1) {
                    listView.setSelection(userPosition);
                }
            }
            ((TextView) owner.findView(R.id.tips)).setText(key);
        }
    }
}
