/*
 * Click handler for the SNS user list that pairs a user with a contact in two steps, using the
 * owner's contactLinkIndex and weiboLinkIndex as shared pending selections. If a contact is
 * already pending, the click opens a confirmation dialog whose buttons go to BindConfirmListener
 * or BindCancelListener. Otherwise, clicking the pending user again clears it, and clicking
 * another user makes that user pending with a highlighted row and a tip.
 */
package so.putao.community.ui.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.adapter.ContactAdapter;
import so.putao.community.adapter.SnsUserAdapter;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.businessbean.SnsUser;
import so.putao.community.http.bean.RelationInfo;
import so.putao.community.widget.AlertDialogBuilder;

class SnsUserItemClickListener implements AdapterView.OnItemClickListener {

    final RelatedNotifyView owner;

    SnsUserItemClickListener(RelatedNotifyView ownerArg) {this.owner = ownerArg;}

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        if (owner.weiboList.getCount() == 0) {
            return;
        }
        final SnsUser snsUser = (SnsUser) owner.weiboList.getItemAtPosition(position);
        if (owner.contactLinkIndex >= 0) {// 有先前选中的联系人，则直接关联
            final NativeContact contact = (NativeContact) owner.contactList.getItemAtPosition(owner.contactLinkIndex);
            SnsUser selectedWeibo = (SnsUser) owner.weiboList.getItemAtPosition(position);
            // A contact already related on the current snsType is refused with a toast, and it
            // stays pending.
            if (!TextUtils.isEmpty(contact.sns_list)) {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                //先获取联系人已关联的列表
                List<RelationInfo> syncedWeibo = gson.fromJson(contact.sns_list, new BindRelationListTypeToken(this).getType());
                for (RelationInfo info : syncedWeibo) {
                    if (info.sns_id == owner.snsType) {
                        Toast.makeText(owner.getActivity(), "已关联此社交域", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            // The pending contact's highlight and the static adapter selection are cleared before
            // the dialog opens. contactLinkIndex stays set until a cancel or a successful bind
            // resets it.
            ContactAdapter.selectedPosition = -1;
            owner.contactLinkView.setBackgroundResource(R.drawable.bg_link_l);
            owner.dismissContactTip();

            View dialogView = owner.inflate2(R.layout.bind_view);
            ImageView icon = (ImageView) dialogView.findViewById(R.id.icon1);
            TextView name = (TextView) dialogView.findViewById(R.id.name);
            TextView weiboNick = (TextView) dialogView.findViewById(R.id.name1);
            CheckBox syncFriends = (CheckBox) dialogView.findViewById(R.id.sync);
            // The sync checkbox in the shared layout is hidden in this dialog.
            syncFriends.setVisibility(View.GONE);

            name.setText(contact.getName());

            // For snsType 2 the image URL gets a /50 suffix; other types use the URL as it is.
            if (owner.snsType == 2) {
                CommunityHelper.getInstance().getImageLoader().displayImage(selectedWeibo.profile_image_url + "/50", icon);
            } else {
                CommunityHelper.getInstance().getImageLoader().displayImage(selectedWeibo.profile_image_url, icon);
            }
            weiboNick.setText(selectedWeibo.getName());
            // The icon after the nickname is chosen for snsType 1, 2 or 3; any other type shows no
            // icon.
            switch (owner.snsType) {
                case 1: {
                    weiboNick.setCompoundDrawablesWithIntrinsicBounds(null, null, owner.getActivity().getResources().getDrawable(R.drawable.icon_s_24), null);
                }
                break;
                case 2: {
                    weiboNick.setCompoundDrawablesWithIntrinsicBounds(null, null, owner.getActivity().getResources().getDrawable(R.drawable.icon_t_24), null);
                }
                break;
                case 3: {
                    weiboNick.setCompoundDrawablesWithIntrinsicBounds(null, null, owner.getActivity().getResources().getDrawable(R.drawable.icon_r_24), null);
                }
                break;
            }

            // The confirm listener receives the clicked user, while the contact is looked up again
            // from contactLinkIndex when the button is pressed.
            new AlertDialogBuilder(owner.getActivity()).setTitle(R.string.linked_detail, contact.getName()).setView(dialogView).setDismissOnPositive(true).setPositiveButton(R.string.linked, new BindConfirmListener(this, selectedWeibo)).setNegativeButton(android.R.string.cancel, new BindCancelListener(this)).show();
        } else if (owner.weiboLinkIndex == position) {// 再次点击，取消操作
            owner.dismissWeiboTip();
            owner.weiboLinkIndex = -1;
            SnsUserAdapter.selectedIndex = -1;
            view.setBackgroundResource(R.drawable.bg_list_go);
        } else {// 标记下一次
            // The previously marked row is reset through the view remembered in weiboLinkView
            // before the new row is highlighted.
            if (owner.weiboLinkIndex > -1) {
                owner.weiboLinkView.setBackgroundResource(R.drawable.bg_list_go);
            }
            SnsUserAdapter.selectedIndex = position;
            owner.weiboLinkIndex = position;
            view.setBackgroundResource(R.drawable.selectedbg);
            owner.weiboLinkView = view;
            owner.showWeiboTip(snsUser.getName());
        }
    }
}
