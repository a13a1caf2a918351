/*
 * Moves the activity's list to the chosen index section and shows its label in tips. Index 0
 * scrolls to the top and returns early, leaving tips unchanged.
 */
package so.putao.community.ui;

import android.widget.TextView;

import com.obvezo.core.widget.IndexChangeListener;

import so.putao.community.R;

class SectionSelectListener2
    implements IndexChangeListener
{
    final AddAttentionDataActivity activity;

    SectionSelectListener2(AddAttentionDataActivity addattentiondataactivity)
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
        // Empty sections leave the list where it is. A section whose first position is 7 scrolls
        // to position 8.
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
