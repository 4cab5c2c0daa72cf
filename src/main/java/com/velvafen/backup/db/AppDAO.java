/*
 * Records apps that have been downloaded in the app_download table and answers lookups by package
 * name. It uses the shared BaseDAO helpers getFetcherList, getEntity, executeUpdate and
 * checkExists. One instance is created on the first getInstance call, and that call also attaches
 * a DBHelper. Inserts pass their values as bound arguments, while package-name filters are quoted
 * with DatabaseUtils.sqlEscapeString.
 */
package com.velvafen.backup.db;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.velvafen.backup.MyApplication;
import com.velvafen.backup.bean.App;

import java.util.List;

public class AppDAO extends BaseDAO {
    private static AppDAO mInstance;

    /**
     * Attaches the DBHelper only when the instance is first created; later calls return the same
     * object.
     */
    public static AppDAO getInstance() {
        if (mInstance == null) {
            mInstance = new AppDAO();
            mInstance.mDBHelper = new DBHelper(MyApplication.getInstance());
        }
        return mInstance;
    }

    /**
     * Reads columns by position, so every SELECT that uses it must list downloadId, name, pkgName,
     * url, path and logo in that order.
     */
    private DBInterface.DBFetcher<App> APP_FETCHER = new DBInterface.DBFetcher<App>() {
        @Override
        public App fetch(Cursor cursor) {
            App app = new App();
            app.setDownloadId(cursor.getInt(0));
            app.setName(cursor.getString(1));
            app.setPkgName(cursor.getString(2));
            app.setUrl(cursor.getString(3));
            app.setPath(cursor.getString(4));
            app.setLogo(cursor.getString(5));
            return app;
        }
    };

    /**
     * Any exception is printed and swallowed, including a constraint failure from a repeated
     * downloadId, which is the primary key. The database is closed in finally whether or not the
     * insert succeeds.
     */
    public synchronized void addApp(App app) {
        StringBuffer sb = new StringBuffer();
        sb.append("insert into app_download").append("(downloadId,name,pkgName,url,path,logo)")
                .append("values").append("(?,?,?,?,?,?)");
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        try {
            db.execSQL(sb.toString(), new Object[]{app.getDownloadId(), app.getName(), app.getPkgName(),
                    app.getUrl(), app.getPath(), app.getLogo()});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    public synchronized List<App> getDownloadApp() {
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT downloadId,name,pkgName,url,path,logo FROM app_download ");
        return getFetcherList(sql.toString(), APP_FETCHER);
    }

    public App getApp(String pkg) {
        StringBuffer sql = new StringBuffer();
        // sqlEscapeString wraps the name in quotes and doubles any quote inside it, so the value
        // stays a single string literal.
        sql.append("SELECT downloadId,name,pkgName,url,path,logo FROM app_download where pkgName = ").append(DatabaseUtils.sqlEscapeString(pkg));
        return getEntity(sql.toString(), APP_FETCHER);
    }

    public synchronized boolean deleteApp(String pkgName) {
        StringBuffer sql = new StringBuffer();
        sql.append("delete from app_download ").append(" where pkgName = ").append(DatabaseUtils.sqlEscapeString(pkgName));
        return executeUpdate(sql.toString());
    }

    /**
     * 包是否已经下载
     */
    public synchronized boolean isDownload(String pkgName) {
        // Asks checkExists whether this query returns any row for the quoted package name.
        StringBuffer sql = new StringBuffer();
        sql.append("select ").append("*").append(" from app_download")
                .append(" where pkgName = ").append(DatabaseUtils.sqlEscapeString(pkgName));
        return checkExists(sql.toString());
    }
}
