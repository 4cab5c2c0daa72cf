// Stand-in for the maker's library com.jie.tool: splash ad of the launch screen (shows nothing, then lets the launch go on).
package com.jie.tool.util.ad;

import com.jie.tool.util.LibAppUtils;

public class AdSplashUtil {

    private final Runnable onAdEnd;

    /** onAdEnd: what the launch screen does once the ad is over. */
    public AdSplashUtil(Runnable onAdEnd) {
        this.onAdEnd = onAdEnd;
    }

    /** No ad: posts onAdEnd to the main thread at once. */
    public void initSplashAd() {
        LibAppUtils.runOnUI(onAdEnd);
    }
}
