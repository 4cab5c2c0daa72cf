// Stand-in for the maker's library com.jie.tool: usage events (only logged here; nothing is sent anywhere).
package com.jie.tool.util;

import android.app.Activity;

public class StatisticUtil {

    public static void sendEvent(Activity activity, String event) {
        LibLogUtil.i("event:" + event);
    }
}
