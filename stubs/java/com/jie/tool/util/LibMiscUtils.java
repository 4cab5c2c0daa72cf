// Stand-in for the maker's library com.jie.tool: package, intent and path helpers.
package com.jie.tool.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.jie.tool.LibHelper;

import java.io.File;

public class LibMiscUtils {

    /** Opens the package installer for the apk at path. */
    public static void openAPKFile(Context context, String path) {
        File file = new File(path);
        if (!file.isFile()) {
            Toast.makeText(context, "安装包不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(UriUtil.getFileUri(context, file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(context, intent);
    }

    /** versionCode of this app. */
    @SuppressWarnings("deprecation")
    public static int getVersionCode() {
        Context ctx = LibHelper.getContext();
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Whether the package is installed (and visible to this app). */
    public static boolean hasInstallApp(String pkg) {
        try {
            LibHelper.getContext().getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the dialer with the number filled in (does not call). */
    public static void doPhone(Activity activity, String phone) {
        start(activity, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /** Opens a new SMS to the number. */
    public static void sendSMS(Activity activity, String phone) {
        start(activity, new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone)));
    }

    /** Opens this app's page in an app market. */
    public static void openMarket(Activity activity) {
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    /** The app's external cache directory when storage is mounted, else its internal cache directory. */
    public static String getDiskCachePath() {
        Context ctx = LibHelper.getContext();
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = ctx.getExternalCacheDir();
        }
        if (dir == null) {
            dir = ctx.getCacheDir();
        }
        return dir.getPath();
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
