/*
 * Keeps the round image and text views of one SnsUserAdapter row, found by id in the constructor,
 * so the adapter can set them without repeated lookups.
 */
package so.putao.community.adapter;

import android.view.View;
import android.widget.TextView;

import so.putao.community.R;
import so.putao.community.widget.CornerImageViewCircle;

public class DragItemHolder {
    final SnsUserAdapter owner;
    public TextView text;
    public CornerImageViewCircle image;

    public DragItemHolder(SnsUserAdapter owner, View convertView) {
        this.owner = owner;
        image = (CornerImageViewCircle) convertView.findViewById(R.id.drag_list_item_image);
        text = (TextView) convertView.findViewById(R.id.drag_list_item_text);
    }
}
