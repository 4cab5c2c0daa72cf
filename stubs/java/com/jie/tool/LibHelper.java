// Stand-in for the maker's library com.jie.tool: keeps the application context and answers the app's platform code, name and config.
package com.jie.tool;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.jie.tool.util.LibConfig;
import com.orhanobut.hawk.Hawk;

import org.json.JSONObject;

public class LibHelper {

    private static Context context;

    /**
     * Called once by the app's Application: keeps the application context (used by LibSPUtil and
     * the other helpers) and builds Hawk.
     */
    public static void init(Context ctx) {
        // A new application (a new test run in the same process) gets its own Hawk storage.
        boolean same = context == ctx.getApplicationContext();
        context = ctx.getApplicationContext();
        if (!same || !Hawk.isBuilt()) {
            Hawk.init(context).build();
        }
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("LibHelper.init(Context) has not been called");
        }
        return context;
    }

    /**
     * Platform code sent to the parameter service: the application meta-data "PLF" if set, else
     * the last part of the package name (com.velvafen.backup gives "backup").
     */
    public static String getPlf() {
        String plf = getConfig().getMetaData("PLF");
        if (!plf.isEmpty()) {
            return plf;
        }
        String pkg = getContext().getPackageName();
        return pkg.substring(pkg.lastIndexOf('.') + 1);
    }

    public static Config getConfig() {
        return new Config();
    }

    /** The application label. */
    public static String getAppName() {
        Context ctx = getContext();
        return ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()).toString();
    }

    /** Deletes everything stored in Hawk. */
    public static void cleanHawk() {
        Hawk.deleteAll();
    }

    /**
     * Read-only view of the app's configuration: a key is looked up in the common parameters of
     * the last parameter answer (LibConfig.setCommonParam), then in the application meta-data.
     * getString never throws and answers "" for an unknown key.
     */
    public static class Config {

        public String getString(String key) {
            JSONObject common = LibConfig.getCommonParam();
            if (common != null && common.has(key)) {
                return common.optString(key);
            }
            return getMetaData(key);
        }

        String getMetaData(String key) {
            try {
                Context ctx = getContext();
                ApplicationInfo info = ctx.getPackageManager()
                        .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                Bundle meta = info.metaData;
                Object value = meta == null ? null : meta.get(key);
                return value == null ? "" : String.valueOf(value);
            } catch (PackageManager.NameNotFoundException e) {
                return "";
            }
        }
    }
}
