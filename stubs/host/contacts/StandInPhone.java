// Stand-in for the phone around the app: its contacts provider is there before the app starts, as the phone's own always is.
package contacts;

import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import so.putao.community.BaseApplication;

/** The app's own BaseApplication, started on a phone whose contacts provider is the stand-in (src/test/resources/robolectric.properties). */
public class StandInPhone extends BaseApplication {
    @Override
    public void onCreate() {
        Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY);
        super.onCreate();
    }
}
