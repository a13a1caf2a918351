/*
 * Confirm handler for the tags dialog. It normalizes the typed text, splits it on commas and posts
 * the pieces as the tags list, handing the reply to TagsUpdateCallback.
 */
package so.putao.community.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.Arrays;

import so.putao.community.CommunityHelper;
import so.putao.community.http.bean.PostUserInfoRequestData;

/**
 * 编辑标签对话框确定监听器
 */
class TagsEditListener implements DialogInterface.OnClickListener {
    final EditProfileActivity activity;
    final EditText tagsField;

    TagsEditListener(EditProfileActivity activity, EditText tagsField) {
        this.activity = activity;
        this.tagsField = tagsField;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // For example, " a，b,c " becomes "a,b,c" and then the list [a, b, c]. Spaces around inner
        // tags are kept, and empty text yields a single empty tag.
        String newTags = tagsField.getText().toString().trim().replace("，", ",");
        String[] tagArray = newTags.split(",");
        PostUserInfoRequestData requestData = new PostUserInfoRequestData(null, null, null, null, null, null, null, Arrays.asList(tagArray));
        // The joined string, not the list, goes to the callback for display and storage.
        CommunityHelper.postEntityAsync(requestData.getData(), new TagsUpdateCallback(this, requestData, newTags));
        dialog.dismiss();
    }
}
