/*
 * Holds the views of one invite-list row and the contact bound to it. The constructor inflates the
 * row and sets itself as the root's tag, which NativeContactAdapter2.getView uses for reuse. It
 * also attaches one InviteClickListener, which reads the contact field at click time.
 */
package so.putao.community.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.businessbean.NativeContact;

public class NativeContactViewHolder {

    private View rootView;

    final NativeContactAdapter2 adapter;

    public ImageView icon;

    public TextView nameView;

    public Button inviteButton;

    NativeContact contact;

    public NativeContactViewHolder(NativeContactAdapter2 adapter) {
        this.adapter = adapter;
        rootView = adapter.inflater.inflate(R.layout.invitedfriend_item_view, null);
        rootView.setTag(this);
        icon = (ImageView) rootView.findViewById(R.id.icon);
        nameView = (TextView) rootView.findViewById(R.id.name);
        inviteButton = (Button) rootView.findViewById(R.id.sub);
        inviteButton.setOnClickListener(new InviteClickListener(this, adapter));
    }

    public View getRootView() {
        return this.rootView;
    }

    public void bind(int position) {
        NativeContact contact = (NativeContact) adapter.getItem(position);

        CommunityHelper.getAvatarLoader().loadAvatar(icon, contact.photoId);
        nameView.setText(contact.getName());

        // Each rebind replaces this field after setting the avatar and name, so the invite button
        // acts on the contact the row shows now.
        this.contact = contact;
    }

}
