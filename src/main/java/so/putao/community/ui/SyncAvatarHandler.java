/*
 * Updates the center image of the sync screen from messages posted by the sync worker. what 1
 * carries a NativeContact: while syncing is on, its avatar is shown with a fade-in, and otherwise
 * the front icon is shown. what 2 resets the image to the front icon, and any other what value is
 * ignored. Messages are handled on the thread whose Looper this handler is bound to, which lets
 * the worker change the view without touching it directly.
 */
package so.putao.community.ui;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.businessbean.NativeContact;

class SyncAvatarHandler extends Handler
{
    final SyncActivity activity;

    SyncAvatarHandler(SyncActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                // syncing is checked when the message arrives, because a message can arrive after
                // the sync has stopped; the image then falls back to the front icon.
                if (activity.syncing)
                {
                    NativeContact contact = (NativeContact) msg.obj;
                    // The same circle drawable is passed twice, as the image shown while loading
                    // and the one shown on failure.
                    CommunityHelper.getInstance().getImageLoader().displayImage(
                            contact.avatar_img_url,
                            activity.syncCenterImage,
                            activity.getResources().getDrawable(R.drawable.icon_photo_mi_circle),
                            activity.getResources().getDrawable(R.drawable.icon_photo_mi_circle));
                    // The animation restarts for each avatar, so every new contact fades in.
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.view_show);
                    activity.syncCenterImage.startAnimation(animation);
                } else
                {
                    activity.syncCenterImage.setImageResource(R.drawable.icon_sync_front);
                }
                break;
            case 2:
                activity.syncCenterImage.setImageResource(R.drawable.icon_sync_front);
                break;
        }
    }
}
