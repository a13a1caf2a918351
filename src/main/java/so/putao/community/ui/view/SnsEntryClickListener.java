/*
 * Opens the unbind dialog for one sns relation of the contact, passing its two ids, a display name
 * and its avatar URL. Names of up to 6 characters pass unchanged, while a 7-character name becomes
 * its first 5 characters followed by "...".
 */
package so.putao.community.ui.view;

import android.view.View;

import so.putao.community.http.bean.RelationInfo;

class SnsEntryClickListener
  implements View.OnClickListener
{
  final ContactProfileView profileView;
  final RelationInfo item;

  SnsEntryClickListener(ContactProfileView paramContactProfileView, RelationInfo paramRelationInfo)
  {
    this.profileView = paramContactProfileView;
    this.item = paramRelationInfo;
  }

  @Override
  public void onClick(View paramView)
  {
    // Long sns names are shortened for the dialog
    this.profileView.showUnbindDialog(this.item.s_id, this.item.sns_id, this.item.sns_name.length() > 6 ? this.item.sns_name.substring(0, 5) + "..." : this.item.sns_name, this.item.avatar_img_url);
  }
}
