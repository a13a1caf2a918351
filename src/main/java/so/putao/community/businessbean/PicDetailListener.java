/*
 * Opens RenrenPicItemDetailActivity for a tapped status, passing the status, its content and owner
 * ids, and the poster's avatar URL, user id and name, and starts it for a result with request code
 * 11111.
 */
package so.putao.community.businessbean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import so.putao.community.ui.RenrenPicItemDetailActivity;
import so.putao.community.ui.view.StatusTabView;

class PicDetailListener implements View.OnClickListener {
    final Status status;
    final Context context;
    final String uid;
    final String avatar;
    final String name;

    PicDetailListener(Status status, Context context, String uid, String avatar, String name) {
        this.status = status;
        this.context = context;
        this.uid = uid;
        this.avatar = avatar;
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        // There is no media-type check, so a video status also goes to the picture detail screen.
        Intent intent = new Intent(context, RenrenPicItemDetailActivity.class);
        intent.putExtra("feed", status);
        intent.putExtra(StatusTabView.EXTRA_CONTENT_ID, status.getContentId());
        intent.putExtra(StatusTabView.EXTRA_OWNER_ID, status.getOwnerId(uid));
        // avatar and name are forwarded exactly as given; null values simply become null extras,
        // and context must be an Activity for the launch that follows.
        intent.putExtra("headurl", avatar);
        intent.putExtra("uid", uid);
        intent.putExtra("name", name);
        ((Activity) context).startActivityForResult(intent, 11111);
    }
}
