// Stand-in for the phone's media provider (Robolectric has none): the image rows under
// content://media/external/images/media, in an in-memory SQLite database, pointing at real files;
// content://media/external/file reads the same rows as files of media_type 1 (image).
package stubs.phone;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;
import java.util.List;

/**
 * Table images(_id, _data, _display_name, _size, mime_type, date_added, date_modified,
 * bucket_display_name, is_pending, bucket_id, media_type 1 (image), width, height, duration). Query (pending rows hidden, as on the phone), insert, update and
 * delete on external/images/media and external/images/media/&lt;_id&gt;; openFile gives a row's file.
 * An insert with _data fills the missing name, type, folder, size and dates from that file; one without
 * _data (MediaStore.Images.Media.insertImage) gets a new file in the public Pictures folder.
 */
public class MediaProvider extends ContentProvider {

    private static final List<String> FILES = List.of("external", "file");
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images(_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT NOT NULL, _display_name TEXT,"
                + " _size INTEGER, mime_type TEXT, date_added INTEGER, date_modified INTEGER, bucket_display_name TEXT,"
                + " is_pending INTEGER NOT NULL DEFAULT 0, bucket_id INTEGER, media_type INTEGER NOT NULL DEFAULT 1,"
                + " width INTEGER NOT NULL DEFAULT 0, height INTEGER NOT NULL DEFAULT 0, duration INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE VIEW files AS SELECT * FROM images WHERE is_pending = 0");
        return true;
    }

    /** The condition for external/images/media[/&lt;_id&gt;]: {where, args}. */
    private static Object[] where(Uri uri, String selection, String[] selectionArgs) {
        List<String> p = uri.getPathSegments();
        if (p.size() < 3 || p.size() > 4 || !p.subList(0, 3).equals(List.of("external", "images", "media"))) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        if (p.size() == 3) {
            return new Object[]{selection, selectionArgs};
        }
        String id = String.valueOf(Long.parseLong(p.get(3)));
        return new Object[]{DatabaseUtils.concatenateWhere("_id = ?", selection),
                selectionArgs == null ? new String[]{id} : DatabaseUtils.appendSelectionArgs(new String[]{id}, selectionArgs)};
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Both paths read the view, which holds the one is_pending rule.
        Object[] w = uri.getPathSegments().equals(FILES) ? new Object[]{selection, selectionArgs}
                : where(uri, selection, selectionArgs);
        return db.query("files", projection, (String) w[0], (String[]) w[1], null, null, sortOrder);
    }

    /** The picture picker asks for a page of external/file with a limit, which the plain query has no place for. */
    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
        if (args == null || !uri.getPathSegments().equals(FILES)) {
            return super.query(uri, projection, args, signal);
        }
        return db.query("files", projection, args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), null, null,
                args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER), args.getString("android:query-arg-sql-limit"));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        where(uri, null, null);
        ContentValues v = new ContentValues(values);
        long now = System.currentTimeMillis() / 1000;
        if (v.getAsString("_data") == null) {
            String name = v.getAsString("_display_name") == null ? "Image" : v.getAsString("_display_name");
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            String base = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
            File file = new File(dir, base + ".jpg");
            for (int i = 1; file.exists(); i++) {
                file = new File(dir, base + " (" + i + ").jpg");
            }
            v.put("_data", file.getPath());
        }
        File file = new File(v.getAsString("_data"));
        putIfAbsent(v, "_display_name", file.getName());
        putIfAbsent(v, "mime_type", URLConnection.guessContentTypeFromName(file.getName()));
        putIfAbsent(v, "bucket_display_name", file.getParentFile() == null ? null : file.getParentFile().getName());
        putIfAbsent(v, "bucket_id", file.getParent() == null ? null : file.getParent().toLowerCase().hashCode());
        putIfAbsent(v, "_size", file.length());
        putIfAbsent(v, "date_modified", file.exists() ? file.lastModified() / 1000 : now);
        putIfAbsent(v, "date_added", now);
        return ContentUris.withAppendedId(uri, db.insertOrThrow("images", null, v));
    }

    private static void putIfAbsent(ContentValues v, String key, Object value) {
        if (!v.containsKey(key)) {
            v.put(key, value == null ? null : value.toString());
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Object[] w = where(uri, selection, selectionArgs);
        return db.update("images", values, (String) w[0], (String[]) w[1]);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Object[] w = where(uri, selection, selectionArgs);
        return db.delete("images", (String) w[0], (String[]) w[1]);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Object[] w = where(uri, null, null);
        try (Cursor c = db.query("images", new String[]{"_data"}, (String) w[0], (String[]) w[1], null, null, null)) {
            if (uri.getPathSegments().size() != 4 || !c.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
