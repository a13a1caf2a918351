// Stand-in for the phone's media provider (MediaStore, authority "media"): scans files into content URIs and gives back their file path.
package media;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/** Pictures by id, as the phone's media database holds them: content://media/external/images/media/ID. */
public class MediaStoreStandIn extends ContentProvider {
    private final List<File> files = new ArrayList<File>();

    /** Puts the file into the phone's media database, as its media scanner does, and returns its content URI. */
    public static Uri scan(ContentResolver resolver, File file) {
        return MediaStore.scanFile(resolver, file);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        if (!"scan_file".equals(method)) {
            return null;
        }
        File file = new File(arg);
        int id = files.indexOf(file) + 1;
        if (id == 0) {
            files.add(file);
            id = files.size();
        }
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id));
        return out;
    }

    private synchronized File file(Uri uri) throws FileNotFoundException {
        try {
            return files.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
        } catch (RuntimeException e) {
            throw new FileNotFoundException(uri.toString());
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : new String[] {MediaStore.MediaColumns.DATA};
        MatrixCursor cursor = new MatrixCursor(columns);
        try {
            File file = file(uri);
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = MediaStore.MediaColumns.DATA.equals(columns[i]) ? file.getPath()
                        : MediaStore.MediaColumns._ID.equals(columns[i]) ? uri.getLastPathSegment() : null;
            }
            cursor.addRow(row);
        } catch (FileNotFoundException e) {
            // no such picture: no rows
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserts are ignored and give null here, while the phone's media provider adds a row and
        // returns its URI.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes change nothing and report 0 rows here, and updates below do the same.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
