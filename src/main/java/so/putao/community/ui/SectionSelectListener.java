/*
 * Scrolls the activity's list when the index bar reports a new section and writes the section
 * label into the tips view. Section 0 jumps to the top and returns without touching tips.
 */
package so.putao.community.ui;

import android.widget.TextView;

import com.obvezo.core.widget.IndexChangeListener;

import so.putao.community.R;

class SectionSelectListener
    implements IndexChangeListener
{
    final AddAttentionDataActivity activity;

    SectionSelectListener(AddAttentionDataActivity addattentiondataactivity)
    {
        activity = addattentiondataactivity;
    }

    @Override
    public void onIndexChanged(int i, String s)
    {
        if (i == 0)
        {
            activity.listView.setSelection(0);
            return;
        }
        // Sections with no entries do not scroll. For example, a section starting at adapter
        // position 4 selects list position 5.
        if (activity.adapter.getSectionCount(i) != 0)
        {
            i = activity.adapter.getPositionForSection(i);
            if (i + 1 != -1)
            {
                activity.listView.setSelection(i + 1);
            }
        }
        ((TextView)activity.findViewById(R.id.tips)).setText(s);
    }
}
