package so.putao.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import so.putao.community.R;

/**
 * Keeps the avatar and name views of one SnsUserAdapter2 row; the adapter stores it in the row's
 * tag and reuses it for recycled views.
 */
public class SnsUserHolder {
    final SnsUserAdapter2 owner;
    public TextView nameView;
    public ImageView avatar;

    public SnsUserHolder(SnsUserAdapter2 owner, View convertView) {
        this.owner = owner;
        avatar = (ImageView) convertView.findViewById(R.id.icon);
        nameView = (TextView) convertView.findViewById(R.id.name);
    }
}
