/*
 * Positive-button handler of the delete-friend dialog. It dismisses the dialog, wraps the
 * contact's mobile values in a BatchRemoveSnsContactRequest and posts the request data via
 * postWithActivityDialog. It passes the request on so DeleteFriendCallback can parse the reply.
 */
package so.putao.community.adapter;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import so.putao.community.CommunityHelper;
import so.putao.community.http.bean.BatchRemoveSnsContactRequest;

class DeleteFriendConfirmListener implements DialogInterface.OnClickListener {

    final DeleteFriendLongClickListener parent;

    DeleteFriendConfirmListener(DeleteFriendLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        List<String> uids = new ArrayList<>();
        // The uids are the map's values, not its keys. An empty map sends an empty list.
        Set<String> keys = parent.contactHolder.contact.mobiles.keySet();
        for (String key : keys)
            uids.add(parent.contactHolder.contact.mobiles.get(key));
        BatchRemoveSnsContactRequest request = new BatchRemoveSnsContactRequest(uids);
        CommunityHelper.postWithActivityDialog(parent.owner.owner.activity, null, request.getData(), new DeleteFriendCallback(this, request));
    }
}
