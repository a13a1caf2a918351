/*
 * Caches the views of a row for a shared note. There are three groups: the sharer and quoted
 * source, with up to two images; two preview rows of people who reshared it, each with a
 * CornerImageView avatar, a name and a time; and a long and a short title block. The constructor
 * tags the row with itself and finds every view once. The fields and ids match
 * RenrenShareVideoViewHolder one for one, so the same layout shape can back both holders. A view
 * whose id is absent stays null, and a binder must check for that before use.
 */
package so.putao.community.businessbean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import so.putao.community.R;
import so.putao.community.businessbean.base.ViewHolder;
import so.putao.community.widget.CornerImageView;

public class RenrenShareNoteViewHolder extends ViewHolder {
    public TextView user_name;
    public TextView prefix;
    public TextView source_content_user;
    public TextView source_content_title;
    public TextView source_content_content;
    public View source_image_layout;
    public ImageView source_image1;
    public ImageView source_image2;
    public TextView pic_time;

    /**
     * The retween fields come as a count plus two fixed preview slots, item 1 and item 2, each
     * with an avatar, a name and a time. So at most two resharers can be shown in this row.
     */
    public TextView retween_num;
    public View retween_item_1;
    public CornerImageView icon;
    public TextView name_content;
    public TextView retween_time;
    public View retween_item_2;
    public CornerImageView icon2;
    public TextView name_content2;
    public TextView retween_time2;

    /**
     * Two parallel title blocks, long and short, each with its own share title and retween title.
     * The binder picks which block gets filled.
     */
    public View retweeted_layout_long;
    public TextView share_title_long;
    public TextView retween_title_long;
    public View retweeted_layout_short;
    public TextView share_title_short;
    public TextView retween_title_short;

    public View diver;

    public RenrenShareNoteViewHolder(View convertView) {
        // Registering the holder as the tag before the lookups lets a reused row skip this
        // constructor.
        convertView.setTag(this);
        user_name = (TextView) convertView.findViewById(R.id.user_name);
        prefix = (TextView) convertView.findViewById(R.id.prefix);
        source_content_user = (TextView) convertView.findViewById(R.id.source_content_user);
        source_content_title = (TextView) convertView.findViewById(R.id.source_content_title);
        source_content_content = (TextView) convertView.findViewById(R.id.source_content_content);
        source_image_layout = convertView.findViewById(R.id.source_image_layout);
        // Unlike the link and picture holders, this one reads the ids source_image1 and
        // source_image2 rather than image1.
        source_image1 = (ImageView) convertView.findViewById(R.id.source_image1);
        source_image2 = (ImageView) convertView.findViewById(R.id.source_image2);
        pic_time = (TextView) convertView.findViewById(R.id.pic_time);

        retween_num = (TextView) convertView.findViewById(R.id.retween_num);
        retween_item_1 = convertView.findViewById(R.id.retween_item_1);
        // The cast requires the layout element with id icon to be a CornerImageView. Any other
        // widget type there throws ClassCastException when the row is built.
        icon = (CornerImageView) convertView.findViewById(R.id.icon);
        name_content = (TextView) convertView.findViewById(R.id.name_content);
        retween_time = (TextView) convertView.findViewById(R.id.retween_time);
        retween_item_2 = convertView.findViewById(R.id.retween_item_2);
        icon2 = (CornerImageView) convertView.findViewById(R.id.icon2);
        name_content2 = (TextView) convertView.findViewById(R.id.name_content2);
        retween_time2 = (TextView) convertView.findViewById(R.id.retween_time2);
        retweeted_layout_long = convertView.findViewById(R.id.retweeted_layout_long);
        retweeted_layout_short = convertView.findViewById(R.id.retweeted_layout_short);
        share_title_long = (TextView) convertView.findViewById(R.id.share_title_long);
        retween_title_long = (TextView) convertView.findViewById(R.id.retween_title_long);
        share_title_short = (TextView) convertView.findViewById(R.id.share_title_short);
        retween_title_short = (TextView) convertView.findViewById(R.id.retween_title_short);
        // The id is spelled diver, and it must match the layout exactly.
        diver = convertView.findViewById(R.id.diver);

    }
}
