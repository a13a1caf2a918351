/*
 * Caches the child views of one note row so an adapter can bind data without repeated lookups. The
 * constructor stores the holder as the row view's tag, letting a recycled row return it through
 * getTag. It then resolves the name, prefix, title, content, image and image container, time,
 * forward and comment buttons, and both count views once by id. Any id missing from the inflated
 * layout leaves its field null, so callers binding a different layout must check.
 */
package so.putao.community.businessbean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import so.putao.community.R;
import so.putao.community.businessbean.base.ViewHolder;

public class RenrenNoteViewHolder extends ViewHolder {
    public TextView user_name;

    public TextView prefix;

    public TextView source_content_title;

    public TextView source_content_content;

    public ImageView source_image1;
    public View source_image1Layout;

    public ImageView wallForwardBtn;
    public ImageView wallCommentBtn;

    public TextView forward_count;
    public TextView comment_count;

    public TextView pic_time;

    public RenrenNoteViewHolder(View view) {
        // Tagging before the lookups is harmless, since the tag only stores this reference.
        view.setTag(this);
        user_name = (TextView) view.findViewById(R.id.user_name);
        prefix = (TextView) view.findViewById(R.id.prefix);
        source_content_title = (TextView) view.findViewById(R.id.source_content_title);
        source_content_content = (TextView) view.findViewById(R.id.source_content_content);

        // The image and its container come from the generic image1 and image1Layout ids, not from
        // ids named after the source fields.
        source_image1 = (ImageView) view.findViewById(R.id.image1);
        source_image1Layout = view.findViewById(R.id.image1Layout);

        pic_time = (TextView) view.findViewById(R.id.pic_time);
        wallForwardBtn = (ImageView) view.findViewById(R.id.wallForwardBtn);
        wallCommentBtn = (ImageView) view.findViewById(R.id.wallCommentBtn);
        forward_count = (TextView) view.findViewById(R.id.forward_count);
        comment_count = (TextView) view.findViewById(R.id.comment_count);
    }
}
