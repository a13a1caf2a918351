/*
 * Turns push broadcasts into notifications, gated by the stored ConfigSetting. The intent's type
 * extra chooses the kind and also serves as the notification id, and the remark extra becomes the
 * notification text.
 */
package so.putao.community.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import so.putao.community.CommunityHelper;
import so.putao.community.http.bean.ConfigSetting;

class PushReceiver extends BroadcastReceiver {
    final PutaoService service;

    PushReceiver(PutaoService putaoService) {
        this.service = putaoService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing type extra gives -1, which matches no case, so nothing is shown.
        int i = intent.getIntExtra("type", -1);
        ConfigSetting setting = (ConfigSetting) new com.google.gson.Gson()
                .fromJson(CommunityHelper.getPreferences().configJson, new PushConfigToken(this)
                        .getType());

        // Nothing is shown while uploadCounter is positive or kPushMianSwitch is not 1. Type 2
        // also needs kRecommendNotify equal to 1, and type 5 needs kAddFriendNotify equal to 1.
        if (CommunityHelper.uploadCounter <= 0
                && setting.kPushMianSwitch == 1)
            switch (i) {
                case 2:
                    if (setting.kRecommendNotify == 1)
                        this.service.showNotification(2, intent
                                .getStringExtra("remark"));
                    break;
                case 5:
                    if (setting.kAddFriendNotify == 1)
                        this.service.showNotification(5, intent
                                .getStringExtra("remark"));
                    break;
            }
    }
}
