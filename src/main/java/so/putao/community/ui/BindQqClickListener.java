/*
 * On click, runs CommunityHelper task 2 for the CardSns activity; BindQqCallback reaches that
 * activity again through this listener's sns field.
 */
package so.putao.community.ui;

import android.view.View;

import so.putao.community.CommunityHelper;

// Starts binding a QQ account.
class BindQqClickListener implements View.OnClickListener {

    final CardSns sns;

    BindQqClickListener(CardSns sns) {
        this.sns = sns;
    }

    @Override
    public void onClick(View v) {
        CommunityHelper.executeTaskForActivity(sns, 2, new BindQqCallback(this));
    }
}
