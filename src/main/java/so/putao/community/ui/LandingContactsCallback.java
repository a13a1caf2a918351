/*
 * Marks the landing activity's session as loaded once contacts arrive, then asks the activity to
 * refresh; the list itself is only checked for null to log it.
 */
package so.putao.community.ui;

import android.util.Log;

import java.util.List;

import so.putao.community.ContactsListener;
import so.putao.community.businessbean.NativeContact;

/**
 * 联系人加载回调：标记加载完成并刷新引导页
 */
class LandingContactsCallback implements ContactsListener {
    final LandingActivity activity;

    LandingContactsCallback(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContactsLoaded(List<NativeContact> contacts) {
        Log.e("LandingActivity onComplete", contacts == null ? "contacts==null" : "contacts!=null");
        // The flag is set before updateLandingView so that the refresh sees the loaded state.
        this.activity.sessionLoaded = true;
        this.activity.updateLandingView();
    }
}
