/*
 * Opens SingleSnsToFriendActivity for the profile's contact, sending the contact, a fixed snsid of
 * 1 and the contact's name as snsname. The activity is started for a result with request code 999,
 * so its result comes back to the profile activity's onActivityResult under that code.
 */
package so.putao.community.ui.view;

import android.content.Intent;
import android.view.View;

import so.putao.community.ui.SingleSnsToFriendActivity;

class ToFriendClickListener
  implements View.OnClickListener
{
  final ContactProfileView profileView;

  ToFriendClickListener(ContactProfileView paramContactProfileView)
  {
    this.profileView = paramContactProfileView;
  }

  @Override
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.profileView.getActivity(), SingleSnsToFriendActivity.class);
    localIntent.putExtra("contact", this.profileView.contact);
    localIntent.putExtra("snsid", 1);
    localIntent.putExtra("snsname", this.profileView.contact.getName());
    this.profileView.getActivity().startActivityForResult(localIntent, 999);
  }
}
