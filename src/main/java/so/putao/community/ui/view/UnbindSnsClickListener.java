/*
 * Opens the unbind dialog for a linked account, passing its s_id as the mobile value, its sns id
 * and its avatar. A name longer than six characters becomes its first five characters plus "...",
 * so "abcdefg" becomes "abcde..." while "abcdef" stays whole.
 */
package so.putao.community.ui.view;

import android.view.View;

import so.putao.community.http.bean.RelationInfo;

class UnbindSnsClickListener implements View.OnClickListener {
	final ContactProfileView profileView;
	final RelationInfo info;

	UnbindSnsClickListener(ContactProfileView view, RelationInfo info) {
		this.profileView = view;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		profileView.showUnbindDialog(info.s_id, info.sns_id,
				info.sns_name.length() > 6 ? info.sns_name.substring(0, 5)
						+ "..." : info.sns_name, info.avatar_img_url);
	}
}
