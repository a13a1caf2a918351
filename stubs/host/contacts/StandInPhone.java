// Stand-in for the phone around the app: its contacts and media providers are there before the app starts, as the phone's own always are.
package contacts;

import android.provider.ContactsContract;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import media.MediaStoreStandIn;
import so.putao.community.BaseApplication;

/** The app's own BaseApplication, started on a phone whose contacts and media providers are the stand-ins (src/test/resources/robolectric.properties). */
public class StandInPhone extends BaseApplication {
    @Override
    public void onCreate() {
        Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        super.onCreate();
    }
}
