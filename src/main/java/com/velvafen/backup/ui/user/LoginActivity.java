/*
 * Entry screen that offers social login through LoginUtil with the "QQ" or "WX" provider, plus a
 * link to the phone-number login screen. Every click is first gated by the agreement view. A
 * successful social login shows a toast, starts MainActivity and finishes this screen. The screen
 * also finishes when onLoginIn receives a LoginInEvent. Activity results are passed on to
 * UMShareAPI so the social SDK can finish its authorization flow.
 */
package com.velvafen.backup.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velvafen.backup.MyApplication;
import com.velvafen.backup.R;
import com.velvafen.backup.bean.User;
import com.velvafen.backup.bean.eventbus.LoginInEvent;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.ui.common.MainActivity;
import com.velvafen.backup.utils.LoginUtil;
import com.jie.tool.view.LibLoginAgreement;
import com.umeng.socialize.UMShareAPI;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.agreement)
    LibLoginAgreement agreement;
    @BindView(R.id.btn_phone_login)
    TextView btnPhoneLogin;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity Context, such as the application
     * context, because starting an activity from one requires a new task.
     */
    public static void lunch(Context fromCtx) {
        Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setClass(fromCtx, LoginActivity.class);
        fromCtx.startActivity(i);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_login;
    }

    @Override
    protected void initUI() {
        setStatusBar(R.color.white, true);
        // Application-wide initialisation runs from this screen's UI setup, so it runs each time
        // LoginActivity is created.
        MyApplication.getInstance().initApp();
        // setFlags replaces every paint flag with only UNDERLINE_TEXT_FLAG, which also clears
        // anti-aliasing; the next line turns it back on.
        btnPhoneLogin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        btnPhoneLogin.getPaint().setAntiAlias(true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_wx).setOnClickListener(this);
        findViewById(R.id.btn_qq).setOnClickListener(this);
        findViewById(R.id.btn_phone_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Nothing happens for any button until the agreement is accepted.
        if (agreement.unAgree()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_qq:
            case R.id.btn_wx:
                showProgressDialog("登录中，请稍后");
                // Both social buttons share this branch, and the view id picks the provider:
                // btn_qq gives "QQ", and btn_wx gives "WX". Each callback hides the progress
                // dialog.
                LoginUtil.login(activity, (view.getId() == R.id.btn_qq ? "QQ" : "WX"), new LoginUtil.onLoginListener() {
                    @Override
                    public void onSuccess(User user) {
                        showToast("登录成功");
                        MainActivity.lunch(activity);
                        hideProgressDialog();
                        finish();
                    }

                    @Override
                    public void onError() {
                        showToast("登录失败");
                        hideProgressDialog();
                    }
                });
                break;
            case R.id.btn_phone_login:
                PhoneLoginActivity.lunch(activity);
                break;
        }

    }

    /**
     * A login finished by another route also closes this screen, after the base class has handled
     * the event.
     */
    @Override
    public void onLoginIn(LoginInEvent event) {
        super.onLoginIn(event);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The social login SDK needs the result returned from its authorization screen to deliver
        // the login callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The base class's backPressed() runs instead of the default back behaviour, because super
        // is not called.
        backPressed();
    }
}
