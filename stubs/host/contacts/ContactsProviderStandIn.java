// Stand-in for the phone's contacts provider (authority com.android.contacts): raw contacts and their data rows, in memory.
package contacts;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Serves the two tables the app reads and writes, as the phone's provider does:
 * raw_contacts (_id, contact_id, display_name, deleted, version) and data (_id, raw_contact_id,
 * contact_id, mimetype, data1..data15). Every raw contact is its own aggregate (contact_id = _id);
 * its display_name is the data1 of its structured-name row. Selections are "column=?",
 * "column<>?" and "column like ?" terms joined by AND, as the app writes them.
 * Register under Robolectric with Robolectric.setupContentProvider(ContactsProviderStandIn.class,
 * ContactsContract.AUTHORITY).
 */
public class ContactsProviderStandIn extends ContentProvider {

    private final List<Map<String, Object>> rawContacts = new ArrayList<Map<String, Object>>();
    private final List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
    private long nextRawContactId = 1;
    private long nextDataId = 1;

    /**
     * Adds a contact the way a phone-book app does: a raw contact, its name row and one phone
     * row per number. Returns the contact id.
     */
    public static long addContact(ContentResolver resolver, String name, String... numbers) {
        long id = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, new ContentValues()));
        ContentValues values = new ContentValues();
        values.put(Data.RAW_CONTACT_ID, id);
        values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        values.put(StructuredName.DISPLAY_NAME, name);
        resolver.insert(Data.CONTENT_URI, values);
        for (String number : numbers) {
            values = new ContentValues();
            values.put(Data.RAW_CONTACT_ID, id);
            values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
            values.put(Phone.NUMBER, number);
            values.put(Phone.TYPE, Phone.TYPE_MOBILE);
            resolver.insert(Data.CONTENT_URI, values);
        }
        return id;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        List<Map<String, Object>> table = table(uri);
        if (projection == null) {
            // A null projection gives only these columns here, fewer than the phone's provider
            // returns for the table.
            projection = table == rawContacts
                    ? new String[]{RawContacts._ID, RawContacts.CONTACT_ID, RawContacts.DISPLAY_NAME_PRIMARY,
                    RawContacts.DELETED, RawContacts.VERSION}
                    : dataColumns();
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        // sortOrder is ignored here, so rows come back in insertion order, while the phone's
        // provider sorts by it.
        for (Map<String, Object> row : select(table, selection, selectionArgs)) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        List<Map<String, Object>> table = table(uri);
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        for (String key : values.keySet()) {
            row.put(key, values.get(key));
        }
        long id;
        if (table == rawContacts) {
            id = nextRawContactId++;
            row.put(RawContacts._ID, id);
            row.put(RawContacts.CONTACT_ID, id);
            row.put(RawContacts.DELETED, 0);
            row.put(RawContacts.VERSION, 1);
            rawContacts.add(row);
        } else {
            Map<String, Object> raw = rawContact(row.get(Data.RAW_CONTACT_ID));
            if (raw == null) {
                throw new IllegalArgumentException("no raw contact " + row.get(Data.RAW_CONTACT_ID));
            }
            id = nextDataId++;
            row.put(Data._ID, id);
            row.put(Data.CONTACT_ID, raw.get(RawContacts.CONTACT_ID));
            data.add(row);
            changed(row);
        }
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<Map<String, Object>> rows = select(table(uri), selection, selectionArgs);
        for (Map<String, Object> row : rows) {
            for (String key : values.keySet()) {
                if (!key.equals(Data._ID)) {
                    row.put(key, values.get(key));
                }
            }
            if (row.containsKey(Data.MIMETYPE)) {
                changed(row);
            }
        }
        if (!rows.isEmpty()) {
            notifyChange(uri);
        }
        return rows.size();
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<Map<String, Object>> table = table(uri);
        List<Map<String, Object>> rows = select(table, selection, selectionArgs);
        // Matching raw contacts are removed outright here, along with their data rows. The phone's
        // provider, for a caller that is not a sync adapter, only sets deleted to 1 and keeps the
        // rows.
        table.removeAll(rows);
        if (table == rawContacts) {
            for (Map<String, Object> raw : rows) {
                Iterator<Map<String, Object>> it = data.iterator();
                while (it.hasNext()) {
                    if (same(it.next().get(Data.RAW_CONTACT_ID), raw.get(RawContacts._ID))) {
                        it.remove();
                    }
                }
            }
        } else {
            for (Map<String, Object> row : rows) {
                changed(row);
            }
        }
        if (!rows.isEmpty()) {
            notifyChange(uri);
        }
        return rows.size();
    }

    @Override
    public String getType(Uri uri) {
        return table(uri) == rawContacts ? RawContacts.CONTENT_TYPE : Data.CONTENT_TYPE;
    }

    private List<Map<String, Object>> table(Uri uri) {
        List<String> path = uri.getPathSegments();
        if (path.size() == 1 && path.get(0).equals("raw_contacts")) {
            return rawContacts;
        }
        if (path.size() == 1 && path.get(0).equals("data")) {
            return data;
        }
        // Only the bare raw_contacts and data paths are served here. Id paths such as
        // raw_contacts/5, and the phone provider's other tables such as contacts or phone lookups,
        // throw here.
        throw new IllegalArgumentException("unsupported uri " + uri);
    }

    private static String[] dataColumns() {
        String[] columns = new String[19];
        columns[0] = Data._ID;
        columns[1] = Data.RAW_CONTACT_ID;
        columns[2] = Data.CONTACT_ID;
        columns[3] = Data.MIMETYPE;
        for (int i = 1; i <= 15; i++) {
            columns[3 + i] = "data" + i;
        }
        return columns;
    }

    private Map<String, Object> rawContact(Object id) {
        for (Map<String, Object> raw : rawContacts) {
            if (same(raw.get(RawContacts._ID), id)) {
                return raw;
            }
        }
        return null;
    }

    /**
     * A data row was written: its raw contact's version goes up and a name row renames it.
     */
    private void changed(Map<String, Object> row) {
        Map<String, Object> raw = rawContact(row.get(Data.RAW_CONTACT_ID));
        if (raw == null) {
            return;
        }
        raw.put(RawContacts.VERSION, ((Number) raw.get(RawContacts.VERSION)).intValue() + 1);
        if (StructuredName.CONTENT_ITEM_TYPE.equals(row.get(Data.MIMETYPE))) {
            raw.put(RawContacts.DISPLAY_NAME_PRIMARY, data.contains(row) ? row.get(StructuredName.DISPLAY_NAME) : null);
        }
    }

    private static List<Map<String, Object>> select(List<Map<String, Object>> table, String selection, String[] args) {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        String[] terms = selection == null || selection.trim().length() == 0
                ? new String[0] : selection.trim().split("(?i)\\s+AND\\s+");
        for (Map<String, Object> row : table) {
            boolean match = true;
            int arg = 0;
            for (String term : terms) {
                term = term.trim();
                String[] parts = term.split("(?i)\\s*(<>|!=|=|\\s+like\\s+)\\s*", 2);
                // Only "column op ?" terms joined by AND are parsed. Literals, OR, parentheses and
                // other SQL that the phone's provider accepts throw here.
                if (parts.length != 2 || !parts[1].equals("?")) {
                    throw new IllegalArgumentException("unsupported selection " + selection);
                }
                String op = term.substring(parts[0].length(), term.length() - 1).trim().toLowerCase(Locale.US);
                Object value = row.get(parts[0]);
                String text = value == null ? null : String.valueOf(value);
                String expected = args[arg++];
                if (op.equals("=")) {
                    match = expected.equals(text);
                } else if (op.equals("<>") || op.equals("!=")) {
                    match = text != null && !expected.equals(text);
                } else {
                    match = text != null && like(expected).matcher(text).matches();
                }
                if (!match) {
                    break;
                }
            }
            if (match) {
                result.add(row);
            }
        }
        return result;
    }

    private static Pattern like(String pattern) {
        StringBuilder regex = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            if (c == '%') {
                regex.append(".*");
            } else if (c == '_') {
                regex.append('.');
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    private void notifyChange(Uri uri) {
        if (getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }
}
