/*
 * Caches the views of a plain status row: its text, time, a name field, and the forward and
 * comment buttons with their counts. The constructor tags the row with itself and resolves each id
 * once, so an adapter can rebind a recycled row through these fields.
 */
package so.putao.community.businessbean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import so.putao.community.R;
import so.putao.community.businessbean.base.ViewHolder;

public class RenrenStatusViewHolder extends ViewHolder {
    public TextView content;
    public TextView pic_time;
    public TextView meSnsName;
    public ImageView wallForwardBtn;
    public ImageView wallCommentBtn;
    public TextView forward_count;
    public TextView comment_count;

    public RenrenStatusViewHolder(View convertView) {
        // Setting the tag before the lookups makes this holder retrievable from the row when it is
        // reused.
        convertView.setTag(this);
        content = (TextView) convertView.findViewById(R.id.content);
        pic_time = (TextView) convertView.findViewById(R.id.pic_time);
        // This is the only holder here that reads meSnsName and has no user_name or prefix fields.
        meSnsName = (TextView) convertView.findViewById(R.id.meSnsName);
        wallForwardBtn = (ImageView) convertView.findViewById(R.id.wallForwardBtn);
        wallCommentBtn = (ImageView) convertView.findViewById(R.id.wallCommentBtn);
        forward_count = (TextView) convertView.findViewById(R.id.forward_count);
        comment_count = (TextView) convertView.findViewById(R.id.comment_count);
    }

}
