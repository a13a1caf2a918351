/*
 * Follows the same flow as UnassociatedSnsFriendClickListener, with the same event name and
 * request code 999, but passes snsid 3. Results from both listeners therefore come back to CardSns
 * under the same request code.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.view.View;

import com.stats.agent.EventAgent;

class UnassociatedSnsFriendOtherClickListener implements View.OnClickListener {
    final CardSns sns;

    UnassociatedSnsFriendOtherClickListener(CardSns sns) {
        this.sns = sns;
    }

    @Override
    public void onClick(View v) {
        EventAgent.onEvent(sns, "v_1_8_1_ClickUnassociatedSns_Card");
        Intent intent = new Intent(sns, SingleSnsToFriendActivity.class);
        intent.putExtra("contact", sns.contact);
        intent.putExtra("snsid", 3);
        sns.startActivityForResult(intent, 999);

    }
}
