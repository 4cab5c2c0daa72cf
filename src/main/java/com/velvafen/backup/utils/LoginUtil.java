/*
 * Signs the user in through QQ or WeChat and answers questions about the signed-in user kept in
 * Hawk storage. login asks the social SDK for the platform profile, hands token, avatar, name,
 * openid, platform tag and gender code to UserEngine.login, and on server success stores the login
 * time and openid, sets cookies, notifies the listener and posts a login event. isLogin,
 * getUserInfo, isVip and isSVip all read the "user_info" Hawk entry, which logout wipes together
 * with the saved phone credentials and both platforms' authorisation. offline logs out and returns
 * to the login screen.
 */
package com.velvafen.backup.utils;

import android.app.Activity;

import com.velvafen.backup.MyApplication;
import com.velvafen.backup.bean.User;
import com.velvafen.backup.bean.vo.UserVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.engine.UserEngine;
import com.velvafen.backup.ui.user.LoginActivity;
import com.jie.tool.LibHelper;
import com.jie.tool.util.LibSPUtil;
import com.jie.tool.util.StringUtil;
import com.orhanobut.hawk.Hawk;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONObject;

public class LoginUtil {

    /**
     * Login type keys passed to login; getPlatName sends the same strings to the server as the
     * platform tag.
     */
    public static final String LOGIN_QQ = "QQ";
    public static final String LOGIN_WX = "WX";

    /**
     * Result callback for login: onSuccess carries the server's user, while onError covers SDK
     * failure, user cancellation and server error alike.
     */
    public interface onLoginListener {

        void onSuccess(User data);

        void onError();
    }

    public static void login(final Activity activity,
                             String loginType,
                             final onLoginListener loginListener) {
        // Anything other than QQ logs in through WeChat
        SHARE_MEDIA media = SHARE_MEDIA.WEIXIN;
        // equals is called on loginType, so it must not be null; "QQ" selects QQ.
        if (loginType.equals(LoginUtil.LOGIN_QQ)) {
            media = SHARE_MEDIA.QQ;
        } else if (loginType.equals(LoginUtil.LOGIN_WX)) {
            media = SHARE_MEDIA.WEIXIN;
        }
        UMShareAPI.get(activity).getPlatformInfo(activity, media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media,
                                   int i,
                                   final Map<String, String> map) {
                // Keys are the SDK's unified profile fields; the platform tag is taken from
                // share_media rather than loginType, and getGender turns the gender text into 1 or
                // 2.
                UserEngine.login(map.get("accessToken"),
                        map.get("iconurl"),
                        map.get("name"),
                        map.get("openid"),
                        getPlatName(share_media),
                        getGender(map.get("gender")),
                        new HttpCallBack() {
                            @Override
                            public <T> void onSuccess(JSONObject result, T data) {
                                // The cast assumes UserEngine.login delivers a UserVo as data.
                                UserVo userVo = (UserVo) data;
                                // login_time and open_id are saved before the listener runs, so
                                // the listener can already read them.
                                LibSPUtil.getInstance().put("login_time", System.currentTimeMillis());
                                LibSPUtil.getInstance().put("open_id", map.get("openid"));
                                userVo.setCookies();
                                loginListener.onSuccess(userVo.getData());
                                // The login event goes out only after the caller's listener has
                                // handled the user.
                                EventBusUtil.postLoginIn();
                            }

                            @Override
                            public void onError() {
                                loginListener.onError();
                            }
                        });
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // Error and cancel both end in loginListener.onError, so callers cannot tell them
                // apart.
                loginListener.onError();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                loginListener.onError();
            }
        });
    }

    public static void logout() {
        // When isLogin is false nothing is cleared, including the stored phone and pwd.
        if (isLogin()) {
            LibHelper.cleanHawk();
            // The phone login goes too, so that a later third-party session is not renewed into it.
            LibSPUtil.getInstance().put("phone", StringUtil.EMPTY);
            LibSPUtil.getInstance().put("pwd", StringUtil.EMPTY);
            // Revoking platform authorisation needs a running activity; without one only local
            // data is cleared.
            if (MyApplication.getInstance().runActivity != null) {
                UMShareAPI.get(MyApplication.getInstance().runActivity)
                        .deleteOauth(MyApplication.getInstance().runActivity,
                                SHARE_MEDIA.QQ,
                                null);
                UMShareAPI.get(MyApplication.getInstance().runActivity)
                        .deleteOauth(MyApplication.getInstance().runActivity,
                                SHARE_MEDIA.WEIXIN,
                                null);
            }
        }
    }

    public static boolean isVip() {
        User userInfo = getUserInfo();
        if (userInfo != null) {
            // A positive isVip value or any super-VIP counts, so every SVIP is also a VIP; no
            // stored user gives false.
            return userInfo.getIsVip() > 0 || userInfo.isSvip();
        }
        return false;
    }
    public static boolean isSVip() {
        User userInfo = getUserInfo();
        if (userInfo != null) {
            return userInfo.isSvip();
        }
        return false;
    }

    public static boolean isLogin() {
        // Both checks are required: the key must exist and also hold a non-null value.
        return Hawk.contains("user_info") && Hawk.get("user_info") != null;
    }

    public static User getUserInfo() {
        return Hawk.get("user_info");
    }

    private static String getPlatName(SHARE_MEDIA share_media) {
        // Maps the SDK platform back to the LOGIN_QQ and LOGIN_WX strings; any other platform
        // gives null.
        if (share_media.equals(SHARE_MEDIA.QQ)) {
            return "QQ";
        } else if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
            return "WX";
        }
        return null;
    }

    private static int getGender(String gender) {
        // Null, empty or "男" gives 1; any other non-empty value gives 2.
        return StringUtil.isNotEmpty(gender) && !gender.equals("男") ? 2 : 1;
    }


    /**
     * Forced logout for an account in use elsewhere: clears the session, calls finishActivity,
     * opens the login screen from the application context and shows a toast.
     */
    public static void offline() {
        LoginUtil.logout();
        MyApplication.getInstance().finishActivity();
        LoginActivity.lunch(MyApplication.getInstance());
        UIHelper.showToast("你的账号已在其他设备登录");

    }
}
