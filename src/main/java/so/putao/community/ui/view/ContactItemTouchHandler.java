/*
 * Drag listener that binds an SNS user to a contact by drag and drop. onDragStart records the user
 * under the pointer in the SNS list, and onDragMove highlights the contact row under the pointer
 * through the owner's shared contactPanel and weiboPanel fields. onDragDrop sends a bind request
 * to ContactSyncCallback and restores the row background. selectedSnsUser and selectedContact stay
 * set after the drop, and the callback reads them when the reply arrives.
 */
package so.putao.community.ui.view;

import android.text.TextUtils;
import android.widget.Toast;

import com.obvezo.core.widget.DragListener;

import java.util.ArrayList;
import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.businessbean.SnsUser;
import so.putao.community.http.bean.ContactToSnsFriendRequestData;
import so.putao.community.http.bean.RelationInfo;

class ContactItemTouchHandler implements DragListener {

    final RelatedNotifyView owner;
    SnsUser        selectedSnsUser;
    NativeContact  selectedContact;

    ContactItemTouchHandler(RelatedNotifyView ownerArg) {
        this.owner = ownerArg;
    }

    @Override
    public void onDragCancelled() {
        if (owner.contactPanel != null) {
            owner.contactPanel.setBackgroundResource(R.drawable.bg_link_l);
        } else if (owner.weiboPanel != null) {
            owner.weiboPanel.setBackgroundResource(R.drawable.bg_list_go);
        }
    }

    @Override
    public void onDragStart(int x, int y) {
        // A point between rows gives an invalid position, so the user is null and the later drop
        // sends nothing.
        int position = owner.weiboList.pointToPosition(x, y);
        selectedSnsUser = (SnsUser) owner.weiboList.getItemAtPosition(position);
    }

    @Override
    public void onDragDrop(int x, int y) {
        int position = owner.contactList.pointToPosition(x, y);
        selectedContact = (NativeContact) owner.contactList.getItemAtPosition(position);
        if (selectedSnsUser != null && selectedContact != null) {

            // A contact that already holds a relation for the view's current snsType is refused
            // with a toast, and this return also skips the background reset below.
            if (!TextUtils.isEmpty(selectedContact.sns_list)) {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                //先获取联系人已关联的列表
                List<RelationInfo> syncedWeibo = gson.fromJson(selectedContact.sns_list, new RelationListTypeToken2(this).getType());
                for (RelationInfo info : syncedWeibo) {
                    if (info.sns_id == owner.snsType) {
                        Toast.makeText(owner.getActivity(), "已关联此社交域", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }

            //再进行操作

            final ContactToSnsFriendRequestData requestData = new ContactToSnsFriendRequestData(selectedSnsUser.s_id, selectedSnsUser.sns_id, new ArrayList<>(selectedContact.mobiles.values()));

            // The drop position is passed on so the callback can mark that adapter row with the
            // user's s_id.
            CommunityHelper.postEntityAsync(requestData.getData(), new ContactSyncCallback(this, requestData, position));
        }
        if (owner.contactPanel != null) {
            owner.contactPanel.setBackgroundResource(R.drawable.bg_link_l);
        } else if (owner.weiboPanel != null) {
            owner.weiboPanel.setBackgroundResource(R.drawable.bg_list_go);
        }
    }

    @Override
    public void onDragMove(int x, int y) {
        int position = owner.contactList.pointToPosition(x, y);
        NativeContact nativeContact = (NativeContact) owner.contactList.getItemAtPosition(position);
        // Only a real row with no contact or an unlinked contact is highlighted. Moving over a
        // linked contact resets weiboPanel's background instead.
        if (position >= 0 && (nativeContact == null || !nativeContact.isLinked())) {
            // getChildAt counts only visible children, so the adapter position is offset by the
            // first visible one; for example, position 12 with first visible 10 gives child 2.
            int current = position - owner.contactList.getFirstVisiblePosition();// 每一个item的位置
            owner.weiboPanel = owner.contactList.getChildAt(current);// 获取它的view
            if (owner.weiboPanel != owner.contactPanel) {
                if (owner.contactPanel != null) owner.contactPanel.setBackgroundResource(R.drawable.bg_link_l);
                owner.contactPanel = owner.weiboPanel;
                owner.weiboPanel.setBackgroundResource(R.drawable.bg_list_go_on);
            }
        } else if (position >= 0 && owner.weiboPanel != null){
            owner.weiboPanel.setBackgroundResource(R.drawable.bg_list_go);
        }

    }
}
