/*
 * Shows a tapped status's media: a first attachment of type video is opened by link through a
 * generic view intent, otherwise RenrenPicItemDetailActivity is started for a result with request
 * code 11111, carrying the status, its ids, and the poster's avatar URL and name.
 */
package so.putao.community.businessbean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import so.putao.community.ui.RenrenPicItemDetailActivity;
import so.putao.community.ui.view.StatusTabView;

class MediaDetailListener implements View.OnClickListener {
    final Status status;
    final Context context;
    final String uid;
    final String avatar;
    final String name;

    MediaDetailListener(Status status, Context context, String uid, String avatar, String name) {
        this.status = status;
        this.context = context;
        this.uid = uid;
        this.avatar = avatar;
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        // An empty attachment list throws here; a null media_type falls through to the picture
        // branch.
        if ("video".equals(status.attachment.get(0).media_type)) {
            Intent intent1 = new Intent("android.intent.action.VIEW");
            // The link comes from getHref on the first attachment and is parsed as-is into a Uri.
            intent1.setData(Uri.parse(status.attachment.get(0).getHref()));
            ((Activity) context).startActivity(intent1);
        } else {
            Intent intent1 = new Intent(context,
                    RenrenPicItemDetailActivity.class);
            intent1.putExtra("feed", status);
            intent1.putExtra(StatusTabView.EXTRA_CONTENT_ID, status.getContentId());
            intent1.putExtra(StatusTabView.EXTRA_OWNER_ID, status.getOwnerId(uid));
            // avatar and name are passed through unchanged under the keys headurl and name, so a
            // null value becomes a null extra.
            intent1.putExtra("headurl", avatar);
            intent1.putExtra("uid", uid);
            intent1.putExtra("name", name);
            ((Activity) context).startActivityForResult(intent1,
                    11111);
        }
    }
}
