/*
 * Forwards each contacts-changed notification to InvitedFriendActivity.onContactsLoaded with the
 * list exactly as received, so the activity alone decides how to use it.
 */
package so.putao.community.ui;

import java.util.List;

import so.putao.community.ContactsChangeListener;
import so.putao.community.businessbean.NativeContact;

/**
 * 联系人加载回调，把结果交给 InvitedFriendActivity
 */
class InvitedFriendContactsCallback implements ContactsChangeListener {
    final InvitedFriendActivity activity;

    InvitedFriendContactsCallback(InvitedFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContactsChanged(List<NativeContact> contacts) {
        this.activity.onContactsLoaded(contacts);
    }
}
