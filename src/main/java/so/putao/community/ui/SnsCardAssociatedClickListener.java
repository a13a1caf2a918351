/*
 * On click, opens the CardSns unlink dialog for this RelationInfo with its ids, avatar URL and a
 * name shortened for display.
 */
package so.putao.community.ui;

import android.view.View;

import so.putao.community.http.bean.RelationInfo;

class SnsCardAssociatedClickListener implements View.OnClickListener {

    final CardSns sns;
    final RelationInfo info;

    SnsCardAssociatedClickListener(CardSns sns, RelationInfo info) {
        this.sns = sns;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // Names over 6 characters keep the first 5 plus "...", so "abcdefgh" becomes "abcde...";
        // shorter names pass unchanged.
        String snsName = info.sns_name.length() > 6 ? info.sns_name.substring(0, 5) + "..." : info.sns_name;
        sns.showUnlinkDialog(info.s_id, info.sns_id, snsName, info.avatar_img_url);
    }
}
