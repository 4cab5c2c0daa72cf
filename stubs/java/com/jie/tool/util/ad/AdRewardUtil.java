// Stand-in for the maker's library com.jie.tool: a reward video with no ad in it. It plays a plain,
// empty "video" (a dialog for a few seconds), then posts TaskRewardEvent, which the points screen
// turns into its award.
package com.jie.tool.util.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.jie.tool.bean.event.TaskRewardEvent;

import org.greenrobot.eventbus.EventBus;

public class AdRewardUtil {

    /** How long the empty video plays. */
    static final long PLAY_MS = 3000;

    /** Plays the empty video; when it ends, the dialog closes and the reward is posted. */
    public void getAd(Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("视频")
                .setMessage("视频播放中…")
                .setCancelable(false)
                .show();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            dialog.dismiss();
            EventBus.getDefault().post(new TaskRewardEvent());
        }, PLAY_MS);
    }
}
