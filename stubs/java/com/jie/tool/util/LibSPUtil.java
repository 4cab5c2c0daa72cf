// Stand-in for the maker's library com.jie.tool: the app's key/value settings in SharedPreferences "lib_sp".
package com.jie.tool.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jie.tool.LibHelper;

public class LibSPUtil {

    private static LibSPUtil instance;
    private final Context context;
    private final SharedPreferences sp;

    private LibSPUtil(Context context) {
        this.context = context;
        sp = context.getSharedPreferences("lib_sp", Context.MODE_PRIVATE);
    }

    /** The settings of the current application (a new one per test run in the same process). */
    public static synchronized LibSPUtil getInstance() {
        if (instance == null || instance.context != LibHelper.getContext()) {
            instance = new LibSPUtil(LibHelper.getContext());
        }
        return instance;
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /** 0 when absent. */
    public long getLong(String key) {
        return sp.getLong(key, 0L);
    }

    /** 0 when absent. */
    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    /** "" when absent (callers test it with StringUtil.isEmpty). */
    public String getString(String key) {
        String value = sp.getString(key, "");
        return value == null ? "" : value;
    }
}
