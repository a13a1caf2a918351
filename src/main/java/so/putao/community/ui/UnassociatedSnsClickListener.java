/*
 * Click handler that opens SingleSnsToFriendActivity for the card's contact with snsid 1 and
 * request code 999. The result therefore returns to CardSns under that code.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.view.View;

 class UnassociatedSnsClickListener implements View.OnClickListener {
    final CardSns sns;

    UnassociatedSnsClickListener(final CardSns sns) {
        this.sns = sns;
    }

    @Override
    public void onClick(View view) {
        com.d.a.a.a(sns, "v_1_8_1_ClickUnassociatedSns_Card");
        final Intent intent = new Intent(sns, SingleSnsToFriendActivity.class);
        intent.putExtra("contact", sns.contact);
        intent.putExtra("snsid", 1);
        sns.startActivityForResult(intent, 999);
    }
}
