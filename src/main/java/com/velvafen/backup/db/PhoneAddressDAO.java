/*
 * Stores phone-number location records in the phone_address table and looks them up by number. It
 * uses BaseDAO's getEntity helper. One instance is created on the first getInstance call, together
 * with its DBHelper. Inserts use bound arguments, and lookups quote the number with
 * DatabaseUtils.sqlEscapeString.
 */
package com.velvafen.backup.db;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.velvafen.backup.MyApplication;
import com.velvafen.backup.bean.PhoneAddress;

public class PhoneAddressDAO extends BaseDAO {
    private static PhoneAddressDAO mInstance;

    public static PhoneAddressDAO getInstance() {
        if (mInstance == null) {
            mInstance = new PhoneAddressDAO();
            mInstance.mDBHelper = new DBHelper(MyApplication.getInstance());
        }
        return mInstance;
    }

    /**
     * Maps the SELECT columns prov, city and type, in that order, to area, city and area_operator.
     */
    private DBInterface.DBFetcher<PhoneAddress> PHONE_ADDRESS_FETCHER = new DBInterface.DBFetcher<PhoneAddress>() {
        @Override
        public PhoneAddress fetch(Cursor cursor) {
            PhoneAddress address = new PhoneAddress();
            address.setArea(cursor.getString(0));
            address.setCity(cursor.getString(1));
            address.setArea_operator(cursor.getString(2));
            return address;
        }
    };

    /**
     * phone_address has no key, so adding the same number twice stores two rows. Exceptions are
     * printed and swallowed, and the database is closed afterwards.
     */
    public void addPhoneAddress(String phone, PhoneAddress address) {
        StringBuffer sb = new StringBuffer();
        sb.append("insert into phone_address").append("(phone,prov,city,type)")
                .append("values").append("(?,?,?,?)");
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        try {
            db.execSQL(sb.toString(), new Object[]{phone, address.getArea(), address.getCity(),
                    address.getArea_operator()});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    public PhoneAddress getPhoneAddress(String phone) {
        StringBuffer sql = new StringBuffer();
        // Selects only prov, city and type, matching the column positions the fetcher reads.
        sql.append("SELECT prov,city,type FROM phone_address where phone = ").append(DatabaseUtils.sqlEscapeString(phone));
        return getEntity(sql.toString(), PHONE_ADDRESS_FETCHER);
    }
}
