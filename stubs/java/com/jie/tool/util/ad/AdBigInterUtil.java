// Stand-in for the maker's library com.jie.tool: interstitial ad when entering a screen (shows nothing).
package com.jie.tool.util.ad;

import android.app.Activity;

public class AdBigInterUtil {

    public static void getJumpInter(Activity activity) {
    }
}
