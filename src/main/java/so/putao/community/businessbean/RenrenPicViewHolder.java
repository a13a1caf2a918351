/*
 * Caches the child views of a list row that shows a picture post, so an adapter can bind data
 * without repeating the lookups. The constructor stores itself as the row's tag and then finds
 * each child by id once. Any id missing from the inflated layout leaves its field null.
 */
package so.putao.community.businessbean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import so.putao.community.R;
import so.putao.community.businessbean.base.ViewHolder;

public class RenrenPicViewHolder extends ViewHolder {
    public TextView user_name;
    public TextView prefix;
    public TextView content_title;
    public TextView pic_time;
    public ImageView image1;

    public ImageView wallForwardBtn;
    public ImageView wallCommentBtn;
    public TextView forward_count;
    public TextView comment_count;

    public RenrenPicViewHolder(View convertView) {
        // The tag is set first so a recycled row can hand back this same holder through getTag.
        // That way the lookups below run once per inflated view.
        convertView.setTag(this);
        user_name = (TextView) convertView.findViewById(R.id.user_name);
        prefix = (TextView) convertView.findViewById(R.id.prefix);
        content_title = (TextView) convertView.findViewById(R.id.content_title);
        pic_time = (TextView) convertView.findViewById(R.id.pic_time);
        image1 = (ImageView) convertView.findViewById(R.id.image1);
        wallForwardBtn = (ImageView) convertView.findViewById(R.id.wallForwardBtn);
        wallCommentBtn = (ImageView) convertView.findViewById(R.id.wallCommentBtn);
        forward_count = (TextView) convertView.findViewById(R.id.forward_count);
        comment_count = (TextView) convertView.findViewById(R.id.comment_count);
    }
}
