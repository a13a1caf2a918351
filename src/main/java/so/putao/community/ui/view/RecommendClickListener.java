/*
 * Click handler for a view in FriendsFragment: it passes two string keys to com.d.a.a.a and then
 * opens RecommendActivity from the fragment's host activity.
 */
package so.putao.community.ui.view;

import android.content.Intent;
import android.view.View;

import so.putao.community.ui.RecommendActivity;

class RecommendClickListener implements View.OnClickListener {
    final FriendsFragment hostFragment;

    RecommendClickListener(FriendsFragment fragment) {
        hostFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        com.d.a.a.a(hostFragment.getActivity(), "v_1_8_1_ClickRecommend");
        com.d.a.a.a(hostFragment.getActivity(), "v_1_8_1_ClickNewRecommend");
        Intent intent = new Intent(hostFragment.getActivity(), RecommendActivity.class);
        // The activity starts it, so the result comes back to the activity's onActivityResult with
        // request code 1.
        hostFragment.getActivity().startActivityForResult(intent, 1);
    }
}
