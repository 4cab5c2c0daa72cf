// Stand-in for the phone's SMS provider (Robolectric has none): the messages under content://sms and
// content://sms/inbox, in an in-memory SQLite database.
package stubs.phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Table sms(_id, address, person, body, date, type, read). content://sms reads and inserts all
 * messages; content://sms/inbox only those of type 1 (MESSAGE_TYPE_INBOX), and its inserts get type 1.
 */
public class SmsProvider extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE sms(_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT, person INTEGER, body TEXT,"
                + " date INTEGER NOT NULL DEFAULT 0, type INTEGER NOT NULL DEFAULT 1, read INTEGER NOT NULL DEFAULT 0)");
        return true;
    }

    /** True for content://sms/inbox, false for content://sms. */
    private static boolean inbox(Uri uri) {
        String path = uri.getPath() == null ? "" : uri.getPath();
        if (path.equals("/inbox")) {
            return true;
        } else if (path.isEmpty() || path.equals("/")) {
            return false;
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("sms", projection, inbox(uri) ? DatabaseUtils.concatenateWhere("type = 1", selection) : selection,
                selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues v = new ContentValues(values);
        if (inbox(uri)) {
            v.put("type", 1);
        }
        return ContentUris.withAppendedId(Uri.parse("content://sms"), db.insertOrThrow("sms", null, v));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("delete " + uri);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("update " + uri);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
