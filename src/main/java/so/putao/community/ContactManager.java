package so.putao.community;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;

import so.putao.community.businessbean.NativeContact;
import so.putao.community.database.ContactDao2;
import so.putao.community.http.bean.QueryContactResponseData.ContactInfo;

/**
 * The phone book in memory: the device's contacts with their numbers, merged with what the app
 * stored about them. Loading runs on a background thread from the first use; listeners are told
 * on the UI thread.
 */
public class ContactManager {

    /**
     * Null until the first load has finished.
     */
    private volatile List<NativeContact> contacts;
    /**
     * Contacts by mobile_summary; a contact appears once per number.
     */
    private volatile Map<String, NativeContact> contactMap = new HashMap<String, NativeContact>();

    private ContactsListener contactsCallback;
    private final List<ContactsChangeListener> listeners = new CopyOnWriteArrayList<ContactsChangeListener>();

    private boolean updating;
    private boolean changedWhileUpdating;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A change in the phone book reloads it and uploads it again (2011); a burst of changes gives
     * one reload, a second after the last.
     */
    private final Runnable reloadAndUpload = new Runnable() {
        @Override
        public void run() {
            CommunityHelper.runInBackground(new Runnable() {
                @Override
                public void run() {
                    load();
                    CommunityHelper.uploadContacts(contacts);
                }
            });
        }
    };

    ContactManager() {
        refresh();
        CommunityHelper.getInstance().getContext().getContentResolver().registerContentObserver(
                ContactsContract.AUTHORITY_URI, true, new ContentObserver(mainHandler) {
                    @Override
                    public void onChange(boolean selfChange) {
                        mainHandler.removeCallbacks(reloadAndUpload);
                        mainHandler.postDelayed(reloadAndUpload, 1000);
                    }
                });
    }

    public List<NativeContact> getContacts() {
        return contacts;
    }

    public Map<String, NativeContact> getContactMap() {
        return contactMap;
    }

    /**
     * One-shot: told when the first load has finished, at once if it already has.
     */
    public void setContactsCallback(ContactsListener callback) {
        synchronized (this) {
            if (contacts == null) {
                contactsCallback = callback;
                return;
            }
        }
        postLoaded(callback, contacts);
    }

    public void addListener(ContactsChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ContactsChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Tells every listener the current list; during a batch, once at endUpdate.
     */
    public void notifyListeners() {
        synchronized (this) {
            if (updating) {
                changedWhileUpdating = true;
                return;
            }
        }
        final List<NativeContact> current = contacts;
        if (current == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ContactsChangeListener listener : listeners) {
                    listener.onContactsChanged(current);
                }
            }
        });
    }

    public synchronized void beginUpdate() {
        updating = true;
    }

    public void endUpdate() {
        boolean changed;
        synchronized (this) {
            changed = updating && changedWhileUpdating;
            updating = false;
            changedWhileUpdating = false;
        }
        if (changed) {
            notifyListeners();
        }
    }

    /**
     * Reloads the phone book in the background, then notifies.
     */
    public void refresh() {
        CommunityHelper.runInBackground(new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
    }

    /**
     * Applies the server's data to the contacts with those numbers.
     */
    public void updateContactInfos(List<ContactInfo> infos) {
        applyContactInfos(infos, contactMap);
        notifyListeners();
    }

    /**
     * Takes over the given contacts' SNS state into the stored ones with the same id and saves
     * their SNS lists. Returns whether any of them is in the phone book.
     */
    public boolean update(List<NativeContact> changed) {
        List<NativeContact> current = contacts;
        if (current == null || changed == null) {
            return false;
        }
        boolean updated = false;
        for (NativeContact contact : changed) {
            for (NativeContact stored : current) {
                if (stored.id == contact.id) {
                    if (stored != contact) {
                        stored.updateWeiboInfo(contact);
                    }
                    CommunityHelper.getDatabaseHelper().getContactDao()
                            .updateSnsListInfo(String.valueOf(contact.id), contact.sns_list);
                    updated = true;
                    break;
                }
            }
        }
        if (updated) {
            notifyListeners();
        }
        return updated;
    }

    private void load() {
        Map<Long, NativeContact> byId = readDeviceContacts(
                CommunityHelper.getInstance().getContext().getContentResolver());
        List<NativeContact> loaded = new ArrayList<NativeContact>(byId.values());
        Collections.sort(loaded);

        Map<String, NativeContact> bySummary = new HashMap<String, NativeContact>();
        for (NativeContact contact : loaded) {
            for (String summary : contact.mobiles.values()) {
                bySummary.put(summary, contact);
            }
        }

        CommunityHelper.getDatabaseHelper().getContactDao().syncContacts(loaded);
        saveNewNumbers(loaded);
        applyContactInfos(CommunityHelper.getPreferences().contactCache, bySummary);

        ContactsListener callback;
        synchronized (this) {
            contactMap = bySummary;
            contacts = loaded;
            callback = contactsCallback;
            contactsCallback = null;
        }
        if (callback != null) {
            postLoaded(callback, loaded);
        }
        notifyListeners();
    }

    /**
     * Raw contacts that are not deleted, by aggregate contact id, with their phone numbers and
     * photo; contacts without a number are left out, since only numbers can be matched.
     */
    private static Map<Long, NativeContact> readDeviceContacts(ContentResolver resolver) {
        Map<Long, NativeContact> byId = new LinkedHashMap<Long, NativeContact>();
        Cursor cursor = resolver.query(ContactsContract.RawContacts.CONTENT_URI,
                new String[]{ContactsContract.RawContacts.CONTACT_ID, ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY},
                ContactsContract.RawContacts.DELETED + "=?", new String[]{"0"}, null);
        if (cursor == null) {
            return byId;
        }
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            NativeContact contact = byId.get(id);
            if (contact == null) {
                contact = new NativeContact();
                contact.id = id;
                byId.put(id, contact);
            }
            String name = cursor.getString(1);
            if (TextUtils.isEmpty(contact.name) && name != null && name.trim().length() > 0) {
                contact.name = name.trim();
            }
        }
        cursor.close();

        cursor = resolver.query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.Data.MIMETYPE + "=?",
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                NativeContact contact = byId.get(cursor.getLong(0));
                String number = cursor.getString(1);
                if (contact != null && number != null) {
                    number = number.replace("-", "").replace(" ", "");
                    if (number.length() > 0) {
                        contact.mobiles.put(number, summarize(number));
                    }
                }
            }
            cursor.close();
        }

        cursor = resolver.query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data.CONTACT_ID, ContactsContract.Data._ID},
                ContactsContract.Data.MIMETYPE + "=?",
                new String[]{ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                NativeContact contact = byId.get(cursor.getLong(0));
                if (contact != null) {
                    contact.photoId = cursor.getLong(1);
                }
            }
            cursor.close();
        }

        List<Long> withoutNumber = new ArrayList<Long>();
        for (NativeContact contact : byId.values()) {
            if (contact.mobiles.isEmpty()) {
                withoutNumber.add(contact.id);
            } else if (contact.name == null) {
                contact.name = contact.mobiles.keySet().iterator().next();
            }
        }
        for (Long id : withoutNumber) {
            byId.remove(id);
        }
        return byId;
    }

    /**
     * The summary the server matches numbers by: the decimal CRC32 of the number's bytes, as
     * QueryContactRequestData computes it.
     */
    private static String summarize(String mobile) {
        CRC32 crc32 = new CRC32();
        crc32.update(mobile.getBytes());
        return String.valueOf(crc32.getValue());
    }

    /**
     * Stores the phone rows of numbers the mobile table does not have yet.
     */
    private static void saveNewNumbers(List<NativeContact> loaded) {
        ContactDao2 mobileDao = CommunityHelper.getDatabaseHelper().getMobileDao();
        Map<Long, NativeContact> stored = mobileDao.getContactsById();
        List<NativeContact> rows = new ArrayList<NativeContact>();
        for (NativeContact contact : loaded) {
            NativeContact known = stored.get(contact.id);
            NativeContact row = new NativeContact();
            row.id = contact.id;
            row.name = contact.name;
            for (Map.Entry<String, String> mobile : contact.mobiles.entrySet()) {
                if (known == null || !known.mobiles.containsKey(mobile.getKey())) {
                    row.mobiles.put(mobile.getKey(), mobile.getValue());
                }
            }
            if (!row.mobiles.isEmpty()) {
                rows.add(row);
            }
        }
        if (!rows.isEmpty()) {
            mobileDao.saveContacts(rows);
        }
    }

    private static void applyContactInfos(List<ContactInfo> infos, Map<String, NativeContact> bySummary) {
        if (infos == null) {
            return;
        }
        for (ContactInfo info : infos) {
            NativeContact contact = bySummary.get(info.mobile_summary);
            if (contact != null) {
                contact.update(info);
            }
        }
    }

    private void postLoaded(final ContactsListener callback, final List<NativeContact> loaded) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onContactsLoaded(loaded);
            }
        });
    }
}
