// Stand-in for the maker's library com.jie.tool: reward video ad (shows nothing and posts no TaskRewardEvent).
package com.jie.tool.util.ad;

import android.app.Activity;
import android.widget.Toast;

public class AdRewardUtil {

    /** No video is available: says so and grants nothing. */
    public void getAd(Activity activity) {
        Toast.makeText(activity, "暂无可播放的视频", Toast.LENGTH_SHORT).show();
    }
}
