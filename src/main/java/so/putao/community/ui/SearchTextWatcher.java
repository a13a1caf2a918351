/*
 * Reacts after every edit of the search box. It calls the activity's showNewSnsDialog and
 * refreshList, then shows the clear button only while the search text is non-empty.
 */
package so.putao.community.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher
{
    final AddAttentionDataActivity activity;
    
    SearchTextWatcher(AddAttentionDataActivity addattentiondataactivity)
    {
        activity = addattentiondataactivity;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        activity.showNewSnsDialog();
        activity.refreshList();
        // Reads the text through searchEdit rather than the Editable argument. Clearing the box to
        // zero characters hides the button.
        if (activity.searchEdit.getText().toString().length() > 0)
        {
            activity.clearButton.setVisibility(View.VISIBLE);
            return;
        } else
        {
            activity.clearButton.setVisibility(View.GONE);
            return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
