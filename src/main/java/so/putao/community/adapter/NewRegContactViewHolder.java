/*
 * Holds one row of the new-registrant list: the avatar, the name and the phone number. The name
 * comes from the local mobile table, looked up by the contact's number, and not from the bean. A
 * click on the row opens the contact card through ContactCardClickListener.
 */
package so.putao.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.businessbean.NewRegInfoBean;

public class NewRegContactViewHolder {

    final NewRegContactAdapter adapter;

    NewRegInfoBean contact;

    private View rootView;

    private ImageView avatarView;

    private TextView nameView;

    private TextView phoneView;

    public NewRegContactViewHolder(NewRegContactAdapter adapter) {
        this.adapter = adapter;
        rootView = adapter.inflater.inflate(R.layout.open_tip_item, null);
        rootView.setTag(this);
        avatarView = (ImageView) rootView.findViewById(R.id.tip_img);
        nameView = (TextView) rootView.findViewById(R.id.tip_name);
        phoneView = (TextView) rootView.findViewById(R.id.phone_num);

        rootView.setOnClickListener(new ContactCardClickListener(this, adapter));
    }

    public View getRootView() {
        return this.rootView;
    }

    public void bind(int position) {
        NewRegInfoBean contact = adapter.getContact(position);

        // The name is looked up on every bind, so a number with no matching entry shows whatever
        // the DAO returns for it.
        String displayName = CommunityHelper.getDatabaseHelper().getMobileDao().getNameByMobile(contact.getMobileNumber());

        CommunityHelper.getAvatarLoader().loadAvatar(avatarView, contact.getPhotoId());
        nameView.setText(displayName);
        phoneView.setText(contact.getMobileNumber());
        // Stored last, so ContactCardClickListener opens the card of the contact this recycled row
        // shows now.
        this.contact = contact;
    }

}
