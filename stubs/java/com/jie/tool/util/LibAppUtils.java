// Stand-in for the maker's library com.jie.tool: posts work to the main thread.
package com.jie.tool.util;

import android.os.Handler;
import android.os.Looper;

public class LibAppUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUI(Runnable r) {
        MAIN.post(r);
    }

    public static void runOnUIDelayed(Runnable r, long delayMillis) {
        MAIN.postDelayed(r, delayMillis);
    }
}
