// Stand-in for the phone's contacts provider (Robolectric has none): contacts, raw contacts and their
// name/phone data rows under content://com.android.contacts, in an in-memory SQLite database.
package stubs.phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;
import java.util.UUID;

/**
 * One contact per raw contact (no aggregation). Paths: contacts, contacts/lookup/&lt;key&gt;,
 * raw_contacts, data, data/phones, each optionally followed by /&lt;_id&gt;. Query reads the views
 * (view_contacts: _id, lookup, display_name, has_phone_number; view_data: data columns plus
 * contact_id, display_name, lookup; raw: _id, contact_id, display_name). Insert takes raw_contacts
 * (values ignored; a new contact with a random lookup key comes with it) and data rows
 * (raw_contact_id, mimetype, data1..data6). Delete removes the selected rows; a contact without raw
 * contacts, a raw contact without contact and data without raw contact go with them.
 */
public class ContactsProvider extends ContentProvider {

    static final String NAME = "vnd.android.cursor.item/name", PHONE = "vnd.android.cursor.item/phone_v2";

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts(_id INTEGER PRIMARY KEY AUTOINCREMENT, lookup TEXT NOT NULL)");
        db.execSQL("CREATE TABLE raw_contacts(_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE data(_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL,"
                + " mimetype TEXT NOT NULL, data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT, data5 TEXT, data6 TEXT)");
        // Display name: the name row's data1, else prefix/given/middle/family/suffix (data4, 2, 5, 3, 6),
        // else the first number.
        db.execSQL("CREATE VIEW raw AS SELECT r._id AS _id, r.contact_id AS contact_id, COALESCE("
                + "(SELECT COALESCE(NULLIF(data1, ''), NULLIF(TRIM(COALESCE(data4 || ' ', '') || COALESCE(data2 || ' ', '')"
                + " || COALESCE(data5 || ' ', '') || COALESCE(data3 || ' ', '') || COALESCE(data6, '')), ''))"
                + " FROM data WHERE raw_contact_id = r._id AND mimetype = '" + NAME + "' ORDER BY _id LIMIT 1),"
                + " (SELECT data1 FROM data WHERE raw_contact_id = r._id AND mimetype = '" + PHONE + "' ORDER BY _id LIMIT 1))"
                + " AS display_name FROM raw_contacts r");
        db.execSQL("CREATE VIEW view_contacts AS SELECT c._id AS _id, c.lookup AS lookup, r.display_name AS display_name,"
                + " EXISTS(SELECT 1 FROM data d WHERE d.raw_contact_id = r._id AND d.mimetype = '" + PHONE + "')"
                + " AS has_phone_number FROM contacts c JOIN raw r ON r.contact_id = c._id");
        db.execSQL("CREATE VIEW view_data AS SELECT d.*, r.contact_id AS contact_id, r.display_name AS display_name,"
                + " c.lookup AS lookup FROM data d JOIN raw r ON r._id = d.raw_contact_id JOIN contacts c ON c._id = r.contact_id");
        return true;
    }

    /** Table, view, the URI's own condition and its arguments, for a content://com.android.contacts/... URI. */
    private static Object[] source(Uri uri) {
        List<String> p = uri.getPathSegments();
        String table, view, where = null;
        String[] args = {};
        int i = 1;
        switch (p.isEmpty() ? "" : p.get(0)) {
            case "contacts":
                table = "contacts";
                view = "view_contacts";
                if (p.size() > 2 && p.get(1).equals("lookup")) {
                    where = "lookup = ?";
                    args = new String[]{p.get(2)};
                    i = 3;
                }
                break;
            case "raw_contacts":
                table = "raw_contacts";
                view = "raw";
                break;
            case "data":
                table = "data";
                view = "view_data";
                if (p.size() > 1 && p.get(1).equals("phones")) {
                    where = "mimetype = ?";
                    args = new String[]{PHONE};
                    i = 2;
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        if (p.size() > i) {
            where = DatabaseUtils.concatenateWhere(where, "_id = ?");
            args = args(args, new String[]{String.valueOf(Long.parseLong(p.get(i)))});
        }
        return new Object[]{table, view, where, args};
    }

    private static String[] args(String[] a, String[] b) {
        return b == null ? a : DatabaseUtils.appendSelectionArgs(a, b);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Object[] s = source(uri);
        return db.query((String) s[1], projection, DatabaseUtils.concatenateWhere((String) s[2], selection),
                args((String[]) s[3], selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        switch (uri.getPath()) {
            case "/raw_contacts":
                ContentValues contact = new ContentValues();
                contact.put("lookup", UUID.randomUUID().toString());
                ContentValues raw = new ContentValues();
                raw.put("contact_id", db.insertOrThrow("contacts", null, contact));
                return ContentUris.withAppendedId(uri, db.insertOrThrow("raw_contacts", null, raw));
            case "/data":
                return ContentUris.withAppendedId(uri, db.insertOrThrow("data", null, values));
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Object[] s = source(uri);
        String where = DatabaseUtils.concatenateWhere((String) s[2], selection);
        int n = db.delete((String) s[0], "_id IN (SELECT _id FROM " + s[1] + (TextUtils.isEmpty(where) ? "" : " WHERE " + where) + ")",
                args((String[]) s[3], selectionArgs));
        db.execSQL("DELETE FROM raw_contacts WHERE contact_id NOT IN (SELECT _id FROM contacts)");
        db.execSQL("DELETE FROM contacts WHERE _id NOT IN (SELECT contact_id FROM raw_contacts)");
        db.execSQL("DELETE FROM data WHERE raw_contact_id NOT IN (SELECT _id FROM raw_contacts)");
        return n;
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
