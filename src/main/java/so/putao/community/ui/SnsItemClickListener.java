/*
 * Click handler for one relation row in CardSns that opens the unlink dialog for that relation.
 */
package so.putao.community.ui;

import android.view.View;

import so.putao.community.http.bean.RelationInfo;

 class SnsItemClickListener implements View.OnClickListener {
    final CardSns sns;
    final RelationInfo info;

    SnsItemClickListener(final CardSns sns, final RelationInfo info) {
        this.sns = sns;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        String snsName;
        // Names longer than six characters become their first five plus "...", so "abcdefgh" shows
        // as "abcde...". A name of exactly six characters is kept whole.
        if (info.sns_name.length() > 6) {
            snsName = info.sns_name.substring(0, 5) + "...";
        } else {
            snsName = info.sns_name;
        }
        sns.showUnlinkDialog(info.s_id, info.sns_id, snsName, info.avatar_img_url);
    }
}
