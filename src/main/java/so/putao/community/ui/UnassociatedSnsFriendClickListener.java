/*
 * On click, logs an EventAgent event and opens SingleSnsToFriendActivity for the card's contact
 * with snsid 2, expecting a result under request code 999. It differs from
 * UnassociatedSnsFriendOtherClickListener only in that snsid.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.view.View;

import com.stats.agent.EventAgent;

class UnassociatedSnsFriendClickListener implements View.OnClickListener {
    final CardSns sns;

    UnassociatedSnsFriendClickListener(CardSns sns) {
        this.sns = sns;
    }

    @Override
    public void onClick(View v) {
        EventAgent.onEvent(sns, "v_1_8_1_ClickUnassociatedSns_Card");
        Intent intent = new Intent(sns, SingleSnsToFriendActivity.class);
        intent.putExtra("contact", sns.contact);
        intent.putExtra("snsid", 2);
        sns.startActivityForResult(intent, 999);
    }
}
