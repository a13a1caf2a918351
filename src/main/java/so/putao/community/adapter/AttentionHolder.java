/*
 * Looks up and keeps the views of one ContactListAdapter row: layout, round avatar, title, add and
 * cancel buttons and the start icon. The adapter can then bind them without repeated findViewById
 * calls. If an id is missing from the inflated layout, that field stays null.
 */
package so.putao.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import so.putao.community.R;
import so.putao.community.widget.CornerImageViewCircle;

public class AttentionHolder {
    final ContactListAdapter owner;
    LinearLayout itemLayout;
    CornerImageViewCircle avatar;
    TextView title;
    TextView addButton;
    TextView cancelButton;
    ImageView startIcon;

    public AttentionHolder(ContactListAdapter owner, View view) {
        this.owner = owner;
        itemLayout = (LinearLayout) view.findViewById(R.id.itemLayout);
        avatar = (CornerImageViewCircle) view.findViewById(R.id.drag_list_item_image);
        title = (TextView) view.findViewById(R.id.drag_list_item_text);
        addButton = (TextView) view.findViewById(R.id.addAttention);
        cancelButton = (TextView) view.findViewById(R.id.cancelAttention);
        startIcon = (ImageView) view.findViewById(R.id.start);
    }
}
