/*
 * Collects a phone number and a six-character verification code for password recovery, then passes
 * both to PhoneReset2Activity. The send-code button first validates the number locally. It then
 * asks the server whether the number is registered, and only then starts the countdown and
 * requests the SMS. The countdown lives in MyApplication.sendCodeTime, shared across the app, so
 * it keeps running when this screen is left and reopened; codeTiming redraws the button on each
 * tick. Any login event closes the screen.
 */
package com.velvafen.backup.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvafen.backup.MyApplication;
import com.velvafen.backup.R;
import com.velvafen.backup.bean.eventbus.LoginInEvent;
import com.velvafen.backup.bean.vo.BaseVo;
import com.velvafen.backup.bean.vo.CheckPhoneVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.engine.UserEngine;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.utils.UIHelper;
import com.jie.tool.util.StringUtil;

import org.json.JSONObject;

/**
 * 重置找回密码
 */
public class PhoneReset1Activity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.send_code)
    TextView sendCode;
    @BindView(R.id.et_code)
    EditText etCode;

    /**
     * Receives the remaining seconds from MyApplication's countdown. At 0 the button is re-enabled
     * with its original label; at any other value it is disabled and shows the count, e.g. 42
     * gives "42s".
     */
    private final MyApplication.SendCodeListener codeTiming = second -> {
        if (second == 0) {
            sendCode.setEnabled(true);
            sendCode.setText("发送验证码");
        } else {
            sendCode.setEnabled(false);
            sendCode.setText(second + "s");
        }
    };

    public static void lunch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, PhoneReset1Activity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_phone_register1;
    }

    @Override
    protected void initUI() {
        setActionTitle("找回密码");
        setLargeTheme();
        setStatusBar(R.color.white, true);
    }

    @Override
    protected void initData() {
        // The button is enabled only when sendCodeTime is exactly 60; any lower value means a
        // countdown is still running and the button stays disabled.
        sendCode.setEnabled(MyApplication.getInstance().sendCodeTime == 60);
        // A countdown left running by an earlier visit now ticks this screen's button.
        if (MyApplication.getInstance().sendCodeTime < 60) {
            MyApplication.getInstance().startSendCodeTiming(codeTiming);
        }
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.send_code, R.id.next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send_code:
                // Hides the keyboard before the progress dialog appears.
                UIHelper.hideInputMethodWindow(activity);
                if (checkSendCode()) {
                    showProgressDialog("正在获取验证码");
                    // The registration check comes first: the SMS is requested only when the
                    // server answers that the number exists (isData true); otherwise the user is
                    // told the number is not registered.
                    UserEngine.checkPhone(etPhone.getText().toString(), new HttpCallBack() {
                        @Override
                        public <T> void onSuccess(JSONObject object, T data) {
                            hideProgressDialog();
                            if (((CheckPhoneVo) data).isData()) {
                                // The button is locked and the countdown started before the
                                // sendCode request returns. A failed or rate-limited send
                                // therefore still keeps the button disabled until the countdown
                                // reaches 0.
                                sendCode.setEnabled(false);
                                MyApplication.getInstance().startSendCodeTiming(codeTiming);
                                UserEngine.sendCode(etPhone.getText().toString(), new HttpCallBack() {
                                    @Override
                                    public <T> void onSuccess(JSONObject object, T data) {
                                        BaseVo dataEntity = (BaseVo) data;
                                        // phone.sns.limit and ip.sns.limit are the only codes
                                        // shown as rate limiting; every other code returned here
                                        // is reported as a successful send.
                                        if (dataEntity.getCode().equals("phone.sns.limit") || dataEntity.getCode().equals("ip.sns.limit")) {
                                            showToast("操作太频繁了，请稍后再试");
                                        } else {
                                            showToast("发送成功");
                                        }
                                    }

                                    @Override
                                    public void onError() {
                                        // No hideProgressDialog here, because the dialog was
                                        // already hidden when the registration check succeeded.
                                        showToast("获取验证码失败");
                                    }
                                });
                            } else {
                                showToast("该手机号码还未注册");
                            }
                        }

                        @Override
                        public void onError() {
                            hideProgressDialog();
                            showToast("获取验证码失败");
                        }
                    });

                }
                break;
            case R.id.next:
                if (checkNext()) {
                    // The code is not verified on this screen. It travels with the phone number to
                    // the next screen, which sends both to the server together with the new
                    // password.
                    PhoneReset2Activity.lunch(activity, etPhone.getText().toString(), etCode.getText().toString());
                }
                break;
        }
    }

    /**
     * Checks run in order, empty then format. The first failure shows its toast and returns false,
     * so the user sees one message at a time.
     */
    private boolean checkSendCode() {
        if (StringUtil.isEmpty(etPhone.getText().toString())) {
            showToast("请输入手机号码");
            return false;
        }
        if (!StringUtil.isMobileNumber(etPhone.getText().toString())) {
            showToast("请输入正确的手机号码");
            return false;
        }
        return true;
    }

    private boolean checkNext() {
        if (StringUtil.isEmpty(etPhone.getText().toString())) {
            showToast("请输入手机号码");
            return false;
        }
        if (!StringUtil.isMobileNumber(etPhone.getText().toString())) {
            showToast("请输入正确的手机号码");
            return false;
        }
        if (StringUtil.isEmpty(etCode.getText().toString())) {
            showToast("请输入验证码");
            return false;
        }
        // Only the length is checked: exactly six characters pass, whether or not they are digits.
        if (etCode.getText().toString().length() != 6) {
            showToast("验证码有误");
            return false;
        }
        return true;
    }

    @Override
    public void onLoginIn(LoginInEvent event) {
        super.onLoginIn(event);
        // Any login event closes this screen, so it does not stay in the back stack behind a
        // logged-in session.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard once more while the screen is torn down, in case it was still open.
        UIHelper.hideInputMethodWindow(activity);
    }
}
