/*
 * Marks the main activity's session as ready once contacts are loaded, then asks it to route by
 * login state. The loaded list is not used.
 */
package so.putao.community.ui;

import java.util.List;

import so.putao.community.ContactsListener;
import so.putao.community.businessbean.NativeContact;

/** 联系人加载回调 */
class MainContactsCallback implements ContactsListener {
        final MainActivity activity;

        MainContactsCallback(MainActivity activity) {
                this.activity = activity;
        }

        @Override
        public void onContactsLoaded(List<NativeContact> contacts) {
                this.activity.sessionReady = true;
                this.activity.routeByLoginState();
        }
}
