/*
 * Caches the views of a row for a shared link: the sharer's name, the quoted source's user, title,
 * text and image, the time, and the forward and comment controls. The constructor tags the row
 * with itself and resolves each id once, so later binds only read the public fields.
 */
package so.putao.community.businessbean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import so.putao.community.R;
import so.putao.community.businessbean.base.ViewHolder;

public class RenrenShareLinkViewHolder extends ViewHolder {
    public TextView user_name;
    public TextView prefix;

    public TextView source_content_user;
    public TextView source_content_title;
    public TextView source_content_content;
    public View source_image_layout;
    public ImageView source_image1;

    public TextView pic_time;

    public ImageView wallForwardBtn;
    public ImageView wallCommentBtn;
    public TextView forward_count;
    public TextView comment_count;

    public RenrenShareLinkViewHolder(View convertView) {
        // The tag is stored before the lookups so a recycled row returns this holder instead of a
        // new one.
        convertView.setTag(this);
        user_name = (TextView) convertView.findViewById(R.id.user_name);
        prefix = (TextView) convertView.findViewById(R.id.prefix);

        source_content_user = (TextView) convertView.findViewById(R.id.source_content_user);
        source_content_title = (TextView) convertView.findViewById(R.id.source_content_title);
        source_content_content = (TextView) convertView.findViewById(R.id.source_content_content);
        // Kept as a plain View with no cast, so whatever container the layout uses here fits the
        // field.
        source_image_layout = convertView.findViewById(R.id.source_image_layout);
        // Looked up by the id image1, not source_image1, so the layout must name this image view
        // image1.
        source_image1 = (ImageView) convertView.findViewById(R.id.image1);

        pic_time = (TextView) convertView.findViewById(R.id.pic_time);

        wallForwardBtn = (ImageView) convertView.findViewById(R.id.wallForwardBtn);
        wallCommentBtn = (ImageView) convertView.findViewById(R.id.wallCommentBtn);
        forward_count = (TextView) convertView.findViewById(R.id.forward_count);
        comment_count = (TextView) convertView.findViewById(R.id.comment_count);

    }
}
