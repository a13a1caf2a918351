/*
 * Refilters the friend list of SingleSnsToFriendActivity after each edit of the search box,
 * handing the adapter a list plus per-section counts.
 */
package so.putao.community.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.businessbean.SnsUser;

class SearchTextWatcher2 implements TextWatcher {
    final SingleSnsToFriendActivity activity;

    SearchTextWatcher2(SingleSnsToFriendActivity activity){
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
        com.d.a.a.a(activity, "1_4_1_AllPesonSearchEven");
        // Empty text restores the full snsUsers list, with counts recomputed into a fresh array
        // sized to sectionLabels rather than reused.
        if(TextUtils.isEmpty(s.toString())){
            int[] sectionCounts = new int[activity.sectionLabels.length];
            CommunityHelper.countIndexLetters(activity.snsUsers, sectionCounts);
            activity.adapter.setData(activity.snsUsers, sectionCounts, activity.sectionLabels);
        }else{
            // Otherwise filterSnsUsers fills both the new list and the counts for the query.
            int[] sectionCounts = new int[activity.sectionLabels.length];
            List<SnsUser> filter = new ArrayList<SnsUser>();
            activity.filterSnsUsers(s.toString(), filter, sectionCounts);
            activity.adapter.setData(filter, sectionCounts, activity.sectionLabels);
        }
    }
}
