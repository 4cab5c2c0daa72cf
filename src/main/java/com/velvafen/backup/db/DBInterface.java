package com.velvafen.backup.db;

import android.database.Cursor;

/**
 * Package-private callbacks: DBFetcher maps a cursor row to an entity, and DBOperator builds a
 * string from one.
 */
public class DBInterface {

    interface DBFetcher<T> {

        /**
         * 从Cursor获取数据
         */
        T fetch(Cursor cursor);
    }

    interface DBOperator<T> {

        String gen(T entity);
    }
}
