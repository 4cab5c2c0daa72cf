/*
 * Settings screen that keeps three on/off preferences in LibSPUtil and offers logout, account
 * deletion, help and feedback entries. initUI looks up the three checkbox images, initData paints
 * them from the stored values and hides the clean row, and initListener sends every row click to
 * the single onClick switch. Each toggle flips the stored boolean and then repaints from storage,
 * so the icon follows what was saved. Logout and account deletion both sign out through LoginUtil,
 * open LoginActivity and close MainActivity as well as this screen.
 */
package com.velvafen.backup.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.velvafen.backup.MyApplication;
import com.velvafen.backup.R;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.engine.UserEngine;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.ui.user.LoginActivity;
import com.velvafen.backup.utils.LoginUtil;
import com.velvafen.backup.utils.UIHelper;
import com.jie.tool.activity.LibFeedBackActivity;
import com.jie.tool.util.LibAppUtils;
import com.jie.tool.util.LibSPUtil;
import com.jie.tool.util.LibUIHelper;
import com.jie.tool.util.ad.AdBannerUtil;

import org.json.JSONObject;

public class SetActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Checkbox images for the wifi_download, open_sound and auto_install preferences, in that
     * order.
     */
    private ImageView ibWifiOpen, ibSoundOpen, ibInstall;

    public static void lunch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, SetActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setActionTitle("设置");
        setToolBar(R.color.white, true);
        ibWifiOpen = findViewById(R.id.act_wifi_download_iv);
        ibSoundOpen = findViewById(R.id.act_set_sound_iv);
        ibInstall = findViewById(R.id.act_set_install_iv);
    }

    @Override
    protected void initData() {
        // Stored in the inherited adBannerUtil field.
        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity, null);
        // The defaults differ per key: wifi_download and auto_install count as on when never
        // saved, and open_sound counts as off. onClick must use the same defaults, or a first tap
        // would flip from the wrong starting state.
        ibWifiOpen.setImageResource(LibSPUtil.getInstance().getBoolean("wifi_download", true) ? R.drawable.icon_checkbox_on : R.drawable.icon_checkbox_off);
        ibSoundOpen.setImageResource(LibSPUtil.getInstance().getBoolean("open_sound", false) ? R.drawable.icon_checkbox_on : R.drawable.icon_checkbox_off);
        ibInstall.setImageResource(LibSPUtil.getInstance().getBoolean("auto_install", true) ? R.drawable.icon_checkbox_on : R.drawable.icon_checkbox_off);

        // The clean row is hidden, so its click case is reached only if the row is made visible
        // again.
        findViewById(R.id.act_set_clean).setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.act_wifi_download).setOnClickListener(this);
        findViewById(R.id.act_set_sound).setOnClickListener(this);
        findViewById(R.id.act_set_install).setOnClickListener(this);
        findViewById(R.id.act_set_clean).setOnClickListener(this);
        findViewById(R.id.act_set_quit).setOnClickListener(this);
        findViewById(R.id.act_set_logout).setOnClickListener(this);
        findViewById(R.id.act_set_service).setOnClickListener(this);
        findViewById(R.id.act_set_problem).setOnClickListener(this);
        findViewById(R.id.act_set_fb).setOnClickListener(this);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_set;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_wifi_download:
                // Reads the current value with its default, stores the negation, then reads it
                // again to pick the icon. For example, an unset wifi_download reads true, so the
                // first tap saves false and shows icon_checkbox_off.
                LibSPUtil.getInstance().put("wifi_download", !LibSPUtil.getInstance().getBoolean("wifi_download", true));
                ibWifiOpen.setImageResource(LibSPUtil.getInstance().getBoolean("wifi_download", true) ? R.drawable.icon_checkbox_on : R.drawable.icon_checkbox_off);
                break;
            case R.id.act_set_sound:
                LibSPUtil.getInstance().put("open_sound", !LibSPUtil.getInstance().getBoolean("open_sound", false));
                ibSoundOpen.setImageResource(LibSPUtil.getInstance().getBoolean("open_sound", false) ? R.drawable.icon_checkbox_on : R.drawable.icon_checkbox_off);
                break;
            case R.id.act_set_install:
                LibSPUtil.getInstance().put("auto_install", !LibSPUtil.getInstance().getBoolean("auto_install", true));
                ibInstall.setImageResource(LibSPUtil.getInstance().getBoolean("auto_install", true) ? R.drawable.icon_checkbox_on : R.drawable.icon_checkbox_off);
                break;
            case R.id.act_set_clean:
                // The request's callbacks are empty; the toast, logout and app exit run 2000 ms
                // later, whatever the server answers.
                UserEngine.cleanVip(new HttpCallBack() {
                    @Override
                    public <T> void onSuccess(JSONObject result, T object) {

                    }

                    @Override
                    public void onError() {

                    }
                });
                LibAppUtils.runOnUIDelayed(() -> {
                    showToast("清理成功");
                    LoginUtil.logout();
                    MyApplication.getInstance().ExitApp();
                }, 2000);
                break;
            case R.id.act_set_quit:
                // LoginActivity is started before MainActivity and this screen are finished.
                UIHelper.showTowButtonDialog(activity, "是否退出登录？", "取消", "确定", null, () -> {
                    LoginUtil.logout();
                    LoginActivity.lunch(activity);
                    MainActivity.getInstance().finish();
                    finish();
                });
                break;
            case R.id.act_set_logout:
                // Deletion asks twice: the server call starts only from the second dialog's
                // confirm lambda, which is nested inside the first dialog's.
                UIHelper.showTowButtonDialog(activity, "警告", "注销账号将清空该账号所有资料，确定注销？", "取消", "确定", -1, null, () -> {
                    UIHelper.showTowButtonDialog(activity, "警告", "账号注销后被清空资料将无法找回，确定注销？", "取消", "确定", -1, null, () -> {
                        //上传服务器注销
                        showProgressDialog("账号注销中...");
                        // On success the local session is cleared and navigation matches the
                        // logout case. On error only the progress dialog is closed and a failure
                        // toast is shown, so the user stays signed in.
                        UserEngine.cleanRegister(new HttpCallBack() {
                            @Override
                            public <T> void onSuccess(JSONObject result, T object) {
                                hideProgressDialog();
                                LoginUtil.logout();
                                LoginActivity.lunch(activity);
                                MainActivity.getInstance().finish();
                                finish();
                            }

                            @Override
                            public void onError() {
                                hideProgressDialog();
                                showToast("账号注销失败");
                            }
                        });
                    });
                });
                break;
            // act_set_service and ProblemActivity's right icon both open LibUIHelper.feedBack,
            // while act_set_fb opens the separate LibFeedBackActivity.
            case R.id.act_set_service:
                LibUIHelper.feedBack(activity);
                break;
            case R.id.act_set_fb:
                LibFeedBackActivity.lunch(activity);
                break;
            case R.id.act_set_problem:
                ProblemActivity.lunch(activity);
                break;
        }
    }
}
