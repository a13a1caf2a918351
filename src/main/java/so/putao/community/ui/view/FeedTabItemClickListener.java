/*
 * Handles taps on the StatusTabView list. A tap is ignored when the current tab's network is not
 * bound; tab 0 needs at least one binding. A tap past the last adapter item is the footer and
 * starts another load unless one is already running. Any other tap opens a detail screen chosen by
 * feed_type, started for a result, and saves the tapped index in selectedPosition.
 */
package so.putao.community.ui.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.UserSession;
import so.putao.community.businessbean.Status;
import so.putao.community.ui.RenrenDetailActivity;
import so.putao.community.ui.RenrenPicItemDetailActivity;
import so.putao.community.ui.WeiboDetailActivity;

class FeedTabItemClickListener implements AdapterView.OnItemClickListener {
    final StatusTabView owner;

    FeedTabItemClickListener(StatusTabView statustabview) {
        owner = statustabview;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        int j;
        // Header rows shift list positions, so j is the adapter index; for example, with one
        // header, list position 3 is adapter item 2.
        j = i - owner.listView.getHeaderViewsCount();
        UserSession usersession = CommunityHelper.getPreferences();
        switch (owner.currentTab) {
            // Tabs outside 0 to 3 skip the binding check and go straight to the tap handling.
            default:
                break;
            case 0:
                if (!usersession.isAnyBound()) {
                    return;
                }
                break;
            case 1:
                if (!usersession.isSinaBound()) {
                    return;
                }
                break;
            case 2:
                if (!usersession.isTencentBound()) {
                    return;
                }
                break;
            case 3:
                if (!usersession.isRenrenBound()) {
                    return;
                }
                break;
        }
        // A negative j means a header row was tapped, and nothing happens.
        if (j >= 0)
            if (j > owner.adapter.getCount() - 1) {
                // Footer item: load the next page
                if (!owner.loading) {
                    // The tapped row's progress view is shown, if it has one, before the load task
                    // starts.
                    View view2 = view.findViewById(R.id.progress);
                    if (view2 != null)
                        view2.setVisibility(View.VISIBLE);
                    owner.startLoadTask();
                }
            } else {
                Status status = owner.adapter.getStatus(j);
                // feed_type 0 opens WeiboDetailActivity with request code 1; every other type
                // opens one of the detail screens below with request code 11111.
                if (status.feed_type == 0) {
                    Intent intent = new Intent(owner.getActivity(), WeiboDetailActivity.class);
                    intent.putExtra("status", status);
                    // The status's sns_id is passed under the key sns_type.
                    intent.putExtra("sns_type", status.sns_id);
                    owner.getActivity().startActivityForResult(intent, 1);
                    owner.selectedPosition = j;
                } else if (status instanceof Status) {
                    com.d.a.a.a(owner.getActivity(), "1_6_4_SeeNewFeedsEven");
                    // Types 30 and 32 open the picture detail screen and all other types open the
                    // plain detail screen; both receive the same extras.
                    if (status.feed_type == 30 || status.feed_type == 32) {
                        Intent intent1 = new Intent(owner.getActivity(), RenrenPicItemDetailActivity.class);
                        intent1.putExtra("feed", status);
                        intent1.putExtra(StatusTabView.EXTRA_CONTENT_ID, status.getContentId());
                        // The owner id is resolved against the stored renrenUid. The avatar, uid
                        // and name extras come from the account kept in preferences.
                        intent1.putExtra(StatusTabView.EXTRA_OWNER_ID, status.getOwnerId(CommunityHelper.getPreferences().renrenUid));
                        intent1.putExtra("headurl", CommunityHelper.getPreferences().renrenAvatar);
                        intent1.putExtra("uid", CommunityHelper.getPreferences().renrenUid);
                        intent1.putExtra("name", CommunityHelper.getPreferences().renrenName);
                        owner.getActivity().startActivityForResult(intent1, 11111);
                    } else {
                        Intent intent2 = new Intent(owner.getActivity(), RenrenDetailActivity.class);
                        intent2.putExtra("feed", status);
                        intent2.putExtra(StatusTabView.EXTRA_CONTENT_ID, status.getContentId());
                        intent2.putExtra(StatusTabView.EXTRA_OWNER_ID, status.getOwnerId(CommunityHelper.getPreferences().renrenUid));
                        intent2.putExtra("headurl", CommunityHelper.getPreferences().renrenAvatar);
                        intent2.putExtra("uid", CommunityHelper.getPreferences().renrenUid);
                        intent2.putExtra("name", CommunityHelper.getPreferences().renrenName);
                        owner.getActivity().startActivityForResult(intent2, 11111);
                    }
                    // selectedPosition records the adapter index of the opened item.
                    owner.selectedPosition = j;
                }
            }
    }
}
