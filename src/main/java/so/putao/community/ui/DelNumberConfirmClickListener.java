/*
 * On click, builds a RemoveMobileRequestData for the activity's delNumber and posts it through
 * CommunityHelper.postWithActivityDialog. The same data object goes to DelNumberCallback so it can
 * parse the reply.
 */
package so.putao.community.ui;

import android.view.View;

import so.putao.community.CommunityHelper;
import so.putao.community.http.bean.RemoveMobileRequestData;

class DelNumberConfirmClickListener implements View.OnClickListener {

    final DelNumberActivity activity;

    DelNumberConfirmClickListener(DelNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RemoveMobileRequestData data = new RemoveMobileRequestData(activity.delNumber);
        CommunityHelper.postWithActivityDialog(activity, null, data.getData(), new DelNumberCallback(this, data));
    }
}
