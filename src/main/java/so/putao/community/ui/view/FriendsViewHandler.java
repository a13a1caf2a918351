/*
 * Handler owned by FriendsView, whose three message codes are posted by FriendsView,
 * ContactsLoadCallback and RefreshDoneTask. Messages 1 and 2 re-post themselves until their stop
 * condition holds, so each acts as a timed loop.
 */
package so.putao.community.ui.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;

import java.util.HashMap;
import java.util.Iterator;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.ui.HomeActivity;

class FriendsViewHandler extends Handler {
    final FriendsView friendsView;

    FriendsViewHandler(FriendsView friendsview) {
        this.friendsView = friendsview;
    }

    // 1: animate up to three heads of newly added contacts,
    // 2: broadcast a contact change once loading has settled,
    // 3: refresh the attention tip
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // For index k, the loop takes the value of the (k+1)th key in the map's iteration
                // order: index 0 breaks after the first entry, and index 1 after the second.
                if ((friendsView.headAnimIndex < 3) && (friendsView.headAnimIndex < HomeActivity.extras.size())) {
                    friendsView.headImage.setVisibility(View.VISIBLE);
                    int j = 0;
                    String str1 = "";
                    Iterator<String> iterator = HomeActivity.extras.keySet().iterator();
                    while (iterator.hasNext()) {
                        str1 = HomeActivity.extras.get(iterator.next());
                        j++;
                        if (j > this.friendsView.headAnimIndex) {
                            break;
                        }
                    }
                    CommunityHelper.getInstance().getImageLoader().displayImage(str1, friendsView.headImage, 79, 79);
                    friendsView.headImage.startAnimation(AnimationUtils.loadAnimation(friendsView.getActivity(), R.anim.friends_head));
                    friendsView.headAnimIndex = (1 + friendsView.headAnimIndex);
                    // One avatar is shown per second. With two entries, avatars 0 and 1 show, then
                    // the third message finds index 2 not below size 2 and falls through to the
                    // reset.
                    friendsView.handler.sendEmptyMessageDelayed(1, 1000L);
                    return;
                }
                // The reset empties the shared extras map, hides the avatar and rewinds the index,
                // so the next result starts from the first entry.
                HomeActivity.extras = new HashMap<String, String>();
                friendsView.headImage.setVisibility(View.GONE);
                friendsView.headAnimIndex = 0;
                return;
            case 2:
                // Fires only when contacts have arrived and more than 1000 ms have passed since
                // the last arrival; otherwise it re-checks every 500 ms. For example, a single
                // delivery at t=0 is broadcast by the check near t=1500.
                if ((friendsView.loaded) && (System.currentTimeMillis() - friendsView.lastLoadTime > 1000L)) {
                    Intent localIntent = new Intent();
                    localIntent.setAction("observerChange");
                    friendsView.getActivity().sendBroadcast(localIntent);
                    friendsView.loaded = false;
                    return;
                }
                friendsView.handler.sendEmptyMessageDelayed(2, 500L);
                return;
            case 3:
                friendsView.updateAttentionTip();
                return;
        }
    }
}
