/*
 * Caches the views of one drag-list row from NativeContactAdapter: the name text, the
 * CornerImageView avatar, one icon each for Sina, Tencent and Renren, and the add-contact label.
 * The constructor looks each view up once in the inflated row, so rebinding needs no more
 * findViewById calls.
 */
package so.putao.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import so.putao.community.R;
import so.putao.community.widget.CornerImageView;

public class DragListItemHolder {

    final NativeContactAdapter listAdapter;

    TextView text;

    CornerImageView image;

    ImageView sinaIcon;

    ImageView tencentIcon;

    ImageView renrenIcon;

    TextView addContactText;

    public DragListItemHolder(NativeContactAdapter adapter, View view) {
        listAdapter = adapter;
        image = (CornerImageView) view.findViewById(R.id.drag_list_item_image);
        text = (TextView) view.findViewById(R.id.drag_list_item_text);
        sinaIcon = (ImageView) view.findViewById(R.id.snsSina);
        tencentIcon = (ImageView) view.findViewById(R.id.snsTencent);
        renrenIcon = (ImageView) view.findViewById(R.id.snsRenren);
        addContactText = (TextView) view.findViewById(R.id.add_contacts_list_item);
    }

}
