/*
 * Text watcher for the SNS user search box that refreshes the owner's weiboAdapter after each
 * edit. It shows all snsUsers for an empty query and the matches collected by searchWeibo
 * otherwise. In both cases a counts array sized to indexLetters is filled before setData, so the
 * adapter's index sections fit the list shown.
 */
package so.putao.community.ui.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.util.ArrayList;

import so.putao.community.CommunityHelper;
import so.putao.community.businessbean.SnsUser;

class SnsUserSearchWatcher implements TextWatcher {

    final RelatedNotifyView owner;

    SnsUserSearchWatcher(RelatedNotifyView ownerArg) {this.owner = ownerArg;}

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s.toString())) {
            final int[] counts = new int[owner.indexLetters.length];
            CommunityHelper.countIndexLetters(owner.snsUsers, counts);
            owner.resetLinks();
            owner.weiboAdapter.setData(owner.snsUsers, counts, owner.indexLetters);
        } else {
            int[] counts = new int[owner.indexLetters.length];
            ArrayList<SnsUser> weibosArray = new ArrayList<>();
            owner.searchWeibo(s.toString(), weibosArray, counts);
            // Both branches call resetLinks; an empty query restores the full snsUsers
            // list.
            owner.resetLinks();
            owner.weiboAdapter.setData(weibosArray, counts, owner.indexLetters);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
