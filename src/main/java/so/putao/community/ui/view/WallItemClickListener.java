/*
 * Handles taps on the WeiboListFragment wall list. A tap is dropped when type 0 has no linked
 * contact, or when relationMap lacks an entry for snsType 1 to 3. A tap past the last adapter item
 * is the footer and fetches more unless a load is running. Any other tap opens a detail screen
 * chosen by feed_type and saves the index in currentPosition.
 */
package so.putao.community.ui.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import so.putao.community.R;
import so.putao.community.businessbean.Status;
import so.putao.community.http.bean.RelationInfo;
import so.putao.community.ui.RenrenDetailActivity;
import so.putao.community.ui.RenrenPicItemDetailActivity;
import so.putao.community.ui.WeiboDetailActivity;

class WallItemClickListener implements AdapterView.OnItemClickListener {
    final WeiboListFragment owner;

    WallItemClickListener(WeiboListFragment weibolistfragment) {
        owner = weibolistfragment;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // This call comes before every check, so it runs even for taps that are then ignored.
        com.d.a.a.a(owner.getActivity(), "v_1_8_1_CheckDetail_Wall");
        // Header rows are subtracted, so with two headers, list position 2 becomes adapter item 0.
        int j = i - owner.listView.getHeaderViewsCount();
        switch (owner.snsType) {
            // snsType values outside 0 to 3 skip the check and go on to the tap handling.
            default:
                break;
            case 0:
                if (!owner.contact.isLinked()) {
                    return;
                }
                break;
            case 1:
                if (!owner.relationMap.containsKey(1)) {
                    return;
                }
                break;
            case 2:
                if (!owner.relationMap.containsKey(2)) {
                    return;
                }
                break;
            case 3:
                if (!owner.relationMap.containsKey(3)) {
                    return;
                }
                break;
        }
        // A negative j means a header row was tapped, and nothing happens.
        if (j >= 0)
            if (j > owner.adapter.getCount() - 1) {
                // Footer item: load the next page
                if (!owner.loading) {
                    // The tapped row's progress view is shown, if present, before fetchWeibo
                    // starts.
                    View view2 = view.findViewById(R.id.progress);
                    if (view2 != null)
                        view2.setVisibility(View.VISIBLE);
                    owner.fetchWeibo();
                }
            } else {
                Status status = owner.adapter.getStatus(j);
                // feed_type 0 opens WeiboDetailActivity with request code 1; other types open one
                // of the detail screens below with request code 11111.
                if (status.feed_type == 0) {
                    Intent intent = new Intent(owner.getActivity(), WeiboDetailActivity.class);
                    intent.putExtra("status", status);
                    intent.putExtra("sns_type", status.sns_id);
                    owner.getActivity().startActivityForResult(intent, 1);
                    owner.currentPosition = j;
                } else if (status instanceof Status) {
                    // For these items, the avatar, uid and name extras come from relationMap entry
                    // 3, whatever the current snsType is.
                    RelationInfo relationinfo = owner.relationMap.get(3);
                    com.d.a.a.a(owner.getActivity(), "1_6_4_SeeNewFeedsEven");
                    // Types 30 and 32 open the picture detail screen; all other non-zero types
                    // open the plain detail screen with the same extras.
                    if (status.feed_type == 30 || status.feed_type == 32) {
                        Intent intent1 = new Intent(owner.getActivity(), RenrenPicItemDetailActivity.class);
                        intent1.putExtra("feed", status);
                        intent1.putExtra(StatusTabView.EXTRA_CONTENT_ID, status.getContentId());
                        // The owner id is resolved against the fragment's renrenSid.
                        intent1.putExtra(StatusTabView.EXTRA_OWNER_ID, status.getOwnerId(owner.renrenSid));
                        intent1.putExtra("headurl", relationinfo.avatar_img_url);
                        intent1.putExtra("uid", relationinfo.s_id);
                        intent1.putExtra("name", relationinfo.sns_name);
                        owner.getActivity().startActivityForResult(intent1, 11111);
                    } else {
                        Intent intent2 = new Intent(owner.getActivity(), RenrenDetailActivity.class);
                        intent2.putExtra("feed", status);
                        intent2.putExtra(StatusTabView.EXTRA_CONTENT_ID, status.getContentId());
                        intent2.putExtra(StatusTabView.EXTRA_OWNER_ID, status.getOwnerId(owner.renrenSid));
                        intent2.putExtra("headurl", relationinfo.avatar_img_url);
                        intent2.putExtra("uid", relationinfo.s_id);
                        intent2.putExtra("name", relationinfo.sns_name);
                        owner.getActivity().startActivityForResult(intent2, 11111);
                    }
                    // currentPosition records the adapter index of the opened item.
                    owner.currentPosition = j;
                }
            }
    }
}
