// Stand-in for the maker's library com.jie.tool: reward video ad (shows nothing and posts no TaskRewardEvent).
package com.jie.tool.util.ad;

import android.app.Activity;

public class AdRewardUtil {

    /** No video is available: shows nothing and grants nothing. */
    public void getAd(Activity activity) {
    }
}
