// Stand-in for the Umeng social SDK (not served here): sign-in that answers with a stand-in account of the chosen platform.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * No QQ or WeChat app is reachable here, so each platform signs in as one fixed stand-in account
 * (openid "stub-qq-openid" / "stub-weixin-openid"); the app then logs in to its server with it.
 */
public class UMShareAPI {

    /** Action codes passed to the callbacks. */
    private static final int ACTION_GET_PROFILE = 2;
    private static final int ACTION_DELETE = 1;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Activity activity) {
        return INSTANCE;
    }

    /** No platform activity is started, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Calls onStart, then onComplete with the platform's stand-in profile, on the main thread. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String id = platform.name().toLowerCase(Locale.ROOT);
        Map<String, String> data = new HashMap<>();
        data.put("openid", "stub-" + id + "-openid");
        data.put("accessToken", "stub-" + id + "-token");
        data.put("name", platform == SHARE_MEDIA.QQ ? "QQ stand-in" : "WeChat stand-in");
        data.put("iconurl", "");
        data.put("gender", "男");
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, ACTION_GET_PROFILE, data);
        });
    }

    /**
     * Revokes the platform's sign-in. The stand-in keeps no token between calls, so there is nothing
     * to drop; the listener, if any, hears onComplete on the main thread.
     */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                listener.onStart(platform);
                listener.onComplete(platform, ACTION_DELETE, new HashMap<>());
            });
        }
    }
}
