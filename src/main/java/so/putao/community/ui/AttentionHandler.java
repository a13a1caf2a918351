/*
 * Rebuilds the attention adapter from the activity's current attentionList and recentMessages
 * whenever any message arrives, ignoring its contents, and installs the adapter on the static
 * focusList.
 */
package so.putao.community.ui;

import android.os.Handler;
import android.os.Message;

import so.putao.community.adapter.AttentionAdapter;

class AttentionHandler extends Handler
{
    final AttentionActivity activity;

    AttentionHandler(AttentionActivity attentionactivity)
    {
        activity = attentionactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        activity.adapter = new AttentionAdapter(activity, activity.attentionList, activity.recentMessages);
        AttentionActivity.focusList.setAdapter(activity.adapter);
    }
}
