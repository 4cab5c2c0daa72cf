// Stand-in for the maker's library com.jie.tool: banner ad of a screen (shows nothing).
package com.jie.tool.util.ad;

import android.app.Activity;
import android.view.ViewGroup;

public class AdBannerUtil {

    public static AdBannerUtil getAdBannerUtil(Activity activity) {
        return new AdBannerUtil();
    }

    /** container: where the banner would go (null: the screen's default place). */
    public static AdBannerUtil getAdBannerUtil(Activity activity, ViewGroup container) {
        return new AdBannerUtil();
    }
}
