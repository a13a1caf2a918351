/*
 * Rebuilds the contact adapter after every edit of the search box. An empty query restores the
 * activity's full contact list with its stored section counts. Any other text is filtered by the
 * activity into a new list and a new set of per-letter counts, and the adapter shows those
 * instead.
 */
package so.putao.community.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.util.ArrayList;

import so.putao.community.businessbean.NativeContact;

/**
 * 搜索框文字变化监听器：为空时显示全部联系人，否则显示过滤结果
 */
class InvitedFriendSearchWatcher implements TextWatcher {
    final InvitedFriendActivity activity;

    InvitedFriendSearchWatcher(InvitedFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace is not empty text here, so a query of spaces still goes through filtering.
        if (TextUtils.isEmpty(s.toString())) {
            this.activity.contactAdapter.setContacts(this.activity.contacts, this.activity.sectionCounts, this.activity.indexLetters);
        } else {
            // A fresh counts array, one slot per index letter, is filled by filterContacts, so
            // each section count matches the filtered list rather than the full one.
            int[] counts = new int[this.activity.indexLetters.length];
            ArrayList<NativeContact> filtered = new ArrayList<>();
            this.activity.filterContacts(s.toString(), filtered, counts);
            this.activity.contactAdapter.setContacts(filtered, counts, this.activity.indexLetters);
        }
    }
}
