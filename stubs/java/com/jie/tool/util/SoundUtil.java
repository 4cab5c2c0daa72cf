// Stand-in for the maker's library com.jie.tool: plays a short sound from the app's raw resources.
package com.jie.tool.util;

import android.media.MediaPlayer;

import com.jie.tool.LibHelper;

public class SoundUtil {

    /** Plays rawRes once when enabled; a sound that cannot be played is skipped. */
    public static void PlaySound(boolean enabled, int rawRes) {
        if (!enabled) {
            return;
        }
        try {
            MediaPlayer player = MediaPlayer.create(LibHelper.getContext(), rawRes);
            if (player == null) {
                return;
            }
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        } catch (RuntimeException e) {
            LibLogUtil.e("sound:" + e);
        }
    }
}
