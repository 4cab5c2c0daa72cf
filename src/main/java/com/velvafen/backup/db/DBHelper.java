/*
 * Creates the syn.db schema with the app_download and phone_address tables, at schema version 2.
 */
package com.velvafen.backup.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "syn.db";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on devices that hold an older
     * database.
     */
    public static final int DB_VERSION = 2;
    //app下载
    private static final String APP_DOWNLOAD = "CREATE TABLE IF NOT EXISTS app_download ("
            + "downloadId int primary key , name  text , pkgName text , url text , path text , logo text)";
    //电话归属地
    private static final String PHONE_ADDRESS = "CREATE TABLE IF NOT EXISTS phone_address ( phone  text , prov text , city text , type text)";

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(APP_DOWNLOAD);
        db.execSQL(PHONE_ADDRESS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Going from 1 to 2 adds phone_address. Because of IF NOT EXISTS, running the statement
        // again on any later upgrade leaves the existing table alone.
        if (newVersion > 1) {
            db.execSQL(PHONE_ADDRESS);
        }
    }
}
