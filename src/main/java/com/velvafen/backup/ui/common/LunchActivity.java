/*
 * Start-up screen built on the library's launch activity. When restart is false, initData shows
 * the protocol step with the permission list; when it is true, it initialises the splash ad
 * instead. initProtocol fetches remote parameters, copies selected keys into shared preferences
 * and reapplies them to the ad helper, then calls the listener whether the fetch succeeded or
 * failed. It also refreshes the logged-in user's cookies. The handler's message 0 decides what
 * comes next: finishing on restart, otherwise opening the main or login screen depending on login
 * state.
 */
package com.velvafen.backup.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.vo.UserVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.engine.UserEngine;
import com.velvafen.backup.ui.user.LoginActivity;
import com.velvafen.backup.utils.Config;
import com.velvafen.backup.utils.LoginUtil;
import com.velvafen.backup.utils.UIHelper;
import com.jie.tool.Interface.ParamInitListener;
import com.jie.tool.LibHelper;
import com.jie.tool.activity.LibLunchActivity;
import com.jie.tool.connect.LibHttpCallBack;
import com.jie.tool.engine.ParamEngine;
import com.jie.tool.util.LibConfig;
import com.jie.tool.util.LibSPUtil;
import com.jie.tool.util.ad.LibAdHelper;

import org.json.JSONObject;

public class LunchActivity extends LibLunchActivity {


    public static void lunch(Context context, boolean restart){
        Intent intent = new Intent();
        // NEW_TASK is what lets startActivity work when the context passed in is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("restart", restart);
        intent.setClass(context, LunchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initUI() {
        bg.setBackgroundResource(R.drawable.bg_lunch);
        handler =  new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 0://进入APP
                        // On restart this screen only closes itself and opens no other screen.
                        if (restart){
                            finish();
                        }else{
                            // Both branches finish this screen after starting the next one, so
                            // Back from that screen does not return here.
                            if (LoginUtil.isLogin()){
                                MainActivity.lunch(LunchActivity.this);
                                finish();
                            }else {
                                LoginActivity.lunch(LunchActivity.this);
                                finish();
                            }
                        }
                        break;
                    case 1: //广告
                        // Message 1 forwards to message 0 unless the activity is already
                        // finishing, so no navigation starts from a closing screen.
                        if (!isFinishing()) {
                            handler.sendEmptyMessage(0);
                        }
                        break;
                }
            }
        };
    }

    @Override
    protected void initData() {
        if (restart){
            adSplashUtil.initSplashAd();
        }else {
            showProtocol(this, UIHelper.getPermList(), null);
        }
    }

    @Override
    protected void initAdConfig(){
        // Each ad setting reads the value cached by initProtocol and falls back to the Config
        // default when the key was never stored, as on a run before any successful fetch.
        LibAdHelper.getInstance().setBannerAd(
                LibSPUtil.getInstance().getInt("bannerAd", Config.BANNER_AD_DEFAULT));
        LibAdHelper.getInstance().setSplashAd(
                LibSPUtil.getInstance().getInt("splashAd", Config.SPLASH_AD_DEFAULT));
        LibAdHelper.getInstance().setJumpInter(
                LibSPUtil.getInstance().getInt("jumpInter", Config.JUMP_INTER_AD_DEFAULT));
        LibAdHelper.getInstance().setRewardAd(
                LibSPUtil.getInstance().getInt("rewardAd", Config.REWARD_AD_DEFAULT));
    }

    @Override
    protected void initProtocol(ParamInitListener listener) {

        ParamEngine.getParam(LibHelper.getPlf(), new LibHttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject result, T data) {

                // Only keys present in the response overwrite preferences. Absent keys keep their
                // earlier stored value, so a partial response does not reset existing settings.
                if (result != null) {
                    try {
                        if (result.has("updateInfo")){
                            LibSPUtil.getInstance().put("update_info", result.optString("updateInfo"));
                        }
                        if (result.has("bannerAd")){
                            LibSPUtil.getInstance().put("bannerAd", result.optInt("bannerAd"));
                        }
                        if (result.has("splashAd")){
                            LibSPUtil.getInstance().put("splashAd", result.optInt("splashAd"));
                        }
                        if (result.has("notice")){
                            LibSPUtil.getInstance().put("notice", result.optString("notice"));
                        }
                        if (result.has("bigInter")){
                            LibSPUtil.getInstance().put("bigInter", result.optInt("bigInter"));
                        }
                        if (result.has("jumpInter")){
                            LibSPUtil.getInstance().put("jumpInter", result.optInt("jumpInter"));
                        }
                        if (result.has("rewardAd")){
                            LibSPUtil.getInstance().put("rewardAd", result.optInt("rewardAd"));
                        }
                        LibConfig.setCommonParam(result);
                        // The ad config is reapplied immediately, so the values just stored take
                        // effect in this session rather than only on the next start.
                        initAdConfig();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The listener is called on success, on a null result, after a caught exception
                // and on error alike, so start-up continues even without parameters.
                if (listener != null){
                    listener.init();
                }
            }

            @Override
            public void onError() {
                if (listener != null){
                    listener.init();
                }
            }
        });

        //根据登录状态刷新用户信息
        if (LoginUtil.isLogin()) {
            // This request runs alongside the parameter fetch and does not affect the listener. On
            // success the returned UserVo's setCookies is called, and on error nothing changes.
            UserEngine.getUserDetail(new HttpCallBack() {
                @Override
                public <T> void onSuccess(JSONObject result, T data) {
                    ((UserVo) data).setCookies();
                }

                @Override
                public void onError() {

                }
            });
        }
    }

}
