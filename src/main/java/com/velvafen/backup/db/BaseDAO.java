package com.velvafen.backup.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the DAOs' SQL on the app's database and turns rows into objects with a fetcher.
 */
public class BaseDAO {

    protected DBHelper mDBHelper;

    /** True when the query finds at least one row. */
    protected synchronized boolean checkExists(String sql) {
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        try (Cursor cursor = db.rawQuery(sql, null)) {
            return cursor.moveToFirst();
        }
    }

    /** Runs a statement; false when it fails. */
    protected synchronized boolean executeUpdate(String sql) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        try {
            db.execSQL(sql);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The first row of the query, or null. */
    protected synchronized <T> T getEntity(String sql, DBInterface.DBFetcher<T> fetcher) {
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        try (Cursor cursor = db.rawQuery(sql, null)) {
            return cursor.moveToFirst() ? fetcher.fetch(cursor) : null;
        }
    }

    protected synchronized <T> List<T> getFetcherList(String sql, DBInterface.DBFetcher<T> fetcher) {
        List<T> list = new ArrayList<>();
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                list.add(fetcher.fetch(cursor));
            }
        }
        return list;
    }
}
