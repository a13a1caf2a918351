/*
 * Opens a status's media on tap: a video is handed to whatever app handles a view intent for its
 * link, and anything else opens RenrenPicItemDetailActivity with request code 1.
 */
package so.putao.community.businessbean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import so.putao.community.ui.RenrenPicItemDetailActivity;

class MediaAlbumListener implements View.OnClickListener {
    final Status status;
    final Context context;
    final String uid;

    MediaAlbumListener(Status status, Context context, String uid) {
        this.status = status;
        this.context = context;
        this.uid = uid;
    }

    @Override
    public void onClick(View v) {
        // Only the first attachment's type decides the branch; a null media_type takes the picture
        // branch because equals is called on the literal.
        if ("video".equals(status.attachment.get(0).media_type)) {
            Intent intent1 = new Intent("android.intent.action.VIEW");
            intent1.setData(Uri.parse(status.attachment.get(0).getHref()));
            ((Activity) context).startActivity(intent1);
        } else {
            Intent intent1 = new Intent(context, RenrenPicItemDetailActivity.class);
            intent1.putExtra("uid", uid);
            intent1.putExtra("feed", status);
            // The second attachment's src is read, so this branch needs at least two attachments
            // or get(1) throws IndexOutOfBoundsException.
            intent1.putExtra("original_pic", status.attachment.get(1).src);
            ((Activity) context).startActivityForResult(intent1,
                    1);
        }
    }
}
