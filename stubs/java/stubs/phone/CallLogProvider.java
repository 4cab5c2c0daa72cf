// Stand-in for the phone's call log provider (Robolectric has none): the calls table under
// content://call_log/calls, in an in-memory SQLite database.
package stubs.phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Table calls(_id, number, date, duration, type, name). Query, insert and delete on
 * content://call_log/calls with plain SQL selections. PHONE_NUMBERS_EQUAL(a, b, strict) in a selection
 * is Android's own SQLite function, which Robolectric's native SQLite (its default mode) has.
 */
public class CallLogProvider extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calls(_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, date INTEGER,"
                + " duration INTEGER NOT NULL DEFAULT 0, type INTEGER, name TEXT)");
        return true;
    }

    private static String table(Uri uri) {
        if (!"/calls".equals(uri.getPath())) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return "calls";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insertOrThrow(table(uri), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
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
