/*
 * Refilters the friend list of SnsListActivity after each edit of the search box.
 */
package so.putao.community.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.List;

import so.putao.community.businessbean.SnsUser;

class SnsListSearchWatcher implements TextWatcher {
    final SnsListActivity activity;

    SnsListSearchWatcher(SnsListActivity activity){
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text reuses the activity's stored sectionCounts instead of recounting, so those
        // counts must already match snsUsers.
        if(TextUtils.isEmpty(s.toString())){
            activity.adapter.setData(activity.snsUsers, activity.sectionCounts, activity.sectionLabels);
        }else{
            // Non-empty text gets a fresh count array that filterSnsUsers fills along with the
            // filtered list.
            int[] sectionCounts = new int[activity.sectionLabels.length];
            List<SnsUser> filter = new ArrayList<SnsUser>();
            activity.filterSnsUsers(s.toString(), filter, sectionCounts);
            activity.adapter.setData(filter, sectionCounts, activity.sectionLabels);
        }
    }
}
