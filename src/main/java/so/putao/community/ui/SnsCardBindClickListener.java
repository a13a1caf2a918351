/*
 * On click, calls CardSns.showUnlinkDialog with this RelationInfo's s_id, sns_id, avatar URL and
 * display name, the same calls SnsCardAssociatedClickListener makes.
 */
package so.putao.community.ui;

import android.view.View;

import so.putao.community.http.bean.RelationInfo;

class SnsCardBindClickListener implements View.OnClickListener {

    final CardSns sns;
    final RelationInfo info;

    SnsCardBindClickListener(CardSns sns, RelationInfo info) {
        this.sns = sns;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // A 7-character name shows as its first 5 plus "...", while 6 or fewer pass unchanged.
        String snsName = info.sns_name.length() > 6 ? info.sns_name.substring(0, 5) + "..." : info.sns_name;
        sns.showUnlinkDialog(info.s_id, info.sns_id, snsName, info.avatar_img_url);
    }
}
