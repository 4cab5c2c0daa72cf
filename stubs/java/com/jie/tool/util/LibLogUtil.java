// Stand-in for the maker's library com.jie.tool: logging, and a log file for debuggable builds.
package com.jie.tool.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.jie.tool.LibHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LibLogUtil {

    private static final String TAG = "LibLog";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * In a debuggable build, appends content with a time stamp to &lt;cache&gt;/lib_log/&lt;tag&gt;.log;
     * otherwise does nothing.
     */
    public static synchronized void writeLog(String content, String tag) {
        try {
            Context ctx = LibHelper.getContext();
            if ((ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
                return;
            }
            File dir = new File(ctx.getCacheDir(), "lib_log");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return;
            }
            String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date())
                    + " " + content + "\n";
            try (FileOutputStream out = new FileOutputStream(new File(dir, tag + ".log"), true)) {
                out.write(line.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "writeLog: " + e);
        }
    }
}
