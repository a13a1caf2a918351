/*
 * Handles a tap on a status's media: a video first attachment is opened by its link through a view
 * intent, while any other type opens RenrenPicItemDetailActivity with the first attachment's
 * image, using request code 1.
 */
package so.putao.community.businessbean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import so.putao.community.ui.RenrenPicItemDetailActivity;

class MediaListener implements View.OnClickListener {
    final Status status;
    final Context context;
    final String uid;

    MediaListener(Status status, Context context, String uid) {
        this.status = status;
        this.context = context;
        this.uid = uid;
    }

    @Override
    public void onClick(View v) {
        // Requires at least one attachment, since get(0) throws on an empty list; a null
        // media_type leads to the picture branch.
        if ("video".equals(status.attachment.get(0).media_type)) {
            Intent intent1 = new Intent("android.intent.action.VIEW");
            intent1.setData(Uri.parse(status.attachment.get(0).getHref()));
            ((Activity) context).startActivity(intent1);
        } else {
            Intent intent1 = new Intent(context,
                    RenrenPicItemDetailActivity.class);
            intent1.putExtra("uid", uid);
            intent1.putExtra("feed", status);
            // One attachment is enough here because the picture comes from index 0, the same entry
            // the type check used.
            intent1.putExtra("original_pic", status.attachment.get(0).src);
            ((Activity) context).startActivityForResult(intent1,
                    1);
        }
    }
}
