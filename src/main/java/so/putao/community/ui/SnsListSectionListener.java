/*
 * Scrolls the list of SnsListActivity to the section picked on the side index and puts the picked
 * label into the tips view.
 */
package so.putao.community.ui;

import android.widget.TextView;

import com.obvezo.core.widget.IndexChangeListener;

import so.putao.community.R;

class SnsListSectionListener implements IndexChangeListener {
    final SnsListActivity activity;

    SnsListSectionListener(SnsListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onIndexChanged(int index, String tip) {
        // Index 0 means the top; no tip text is set for it.
        if(index == 0) {
            activity.listView.setSelection(0);
        }else{
            int count = activity.adapter.getSectionCount(index);
            if(count != 0){
                int position = activity.adapter.getPositionForSection(index);

                // Goes one row past the section start; a section with no entries skips the scroll
                // but still updates the tip.
                position += 1;

                if (position != -1) {
                    activity.listView.setSelection(position);
                }
            }

            TextView tipsView = (TextView) activity.findViewById(R.id.tips);
            tipsView.setText(tip);
        }
    }
}
