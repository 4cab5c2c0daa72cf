/*
 * Phone-number and password login. Login checks the input with checkNext, then calls
 * UserEngine.phoneLogin. The callback treats the response code "auth.error" as bad credentials and
 * any other code as success. On success it applies the cookies, posts a login event, saves the
 * login time, phone and password through LibSPUtil, starts MainActivity and finishes. Register and
 * reset open their first-step screens and close this one. The keyboard is shown on start and
 * hidden in onDestroy.
 */
package com.velvafen.backup.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.vo.UserVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.engine.UserEngine;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.ui.common.MainActivity;
import com.velvafen.backup.utils.EventBusUtil;
import com.velvafen.backup.utils.UIHelper;
import com.jie.tool.util.LibSPUtil;
import com.jie.tool.util.StringUtil;

import org.json.JSONObject;

public class PhoneLoginActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    public static void lunch (Activity fromActivity) {
        Intent intent = new Intent();
        intent.setClass(fromActivity, PhoneLoginActivity.class);
        fromActivity.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_phone_login;
    }

    @Override
    protected void initUI() {
        setActionTitle("手机号码登录");
        setLargeTheme();
        setStatusBar(R.color.white, true);
        // The phone field takes focus and the keyboard is opened, so the user can type at once.
        UIHelper.getEditTextRequest(etPhone);
        UIHelper.showInputMethodWinds(activity);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.login, R.id.register, R.id.reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reset:
                PhoneReset1Activity.lunch(activity);
                finish();
                break;
            case R.id.register:
                PhoneRegister1Activity.lunch(activity);
                finish();
                break;
            case R.id.login:
                // checkNext has already shown a toast for the failed field, so no dialog or
                // request is started.
                if (!checkNext()) return;
                showProgressDialog("登录中，请稍后");
                UserEngine.phoneLogin(etPhone.getText().toString(), etPwd.getText().toString(), new HttpCallBack() {
                    @Override
                    public <T> void onSuccess(JSONObject response, T t) {
                        hideProgressDialog();
                        UserVo vo = (UserVo) t;
                        // Any code other than "auth.error" counts as a successful login.
                        if (vo.getCode().equals("auth.error")) {
                            showToast("账号或密码错误");
                        } else {
                            showToast("登录成功");
                            // Cookies are applied before the login event is posted and before
                            // MainActivity starts.
                            vo.setCookies();
                            EventBusUtil.postLoginIn();
                            // The keys "login_time" (epoch milliseconds), "phone" and "pwd" are
                            // the same ones PhoneRegister2Activity writes after registering.
                            LibSPUtil.getInstance().put("login_time", System.currentTimeMillis());
                            LibSPUtil.getInstance().put("phone", etPhone.getText().toString());
                            LibSPUtil.getInstance().put("pwd", etPwd.getText().toString());
                            MainActivity.lunch(activity);
                            finish();
                        }
                    }

                    @Override
                    public void onError() {
                        showToast("登录失败");
                        hideProgressDialog();
                    }
                });
                break;
        }
    }

    /**
     * Checks run in order, and the first failure shows its toast and returns false. The password
     * length is inclusive from 6 to 16: a 5-character password is rejected, 16 characters pass,
     * and 17 characters are rejected.
     */
    private boolean checkNext() {
        if (StringUtil.isEmpty(etPhone.getText().toString())) {
            showToast("请输入手机号码");
            return false;
        } else if (!StringUtil.isMobileNumber(etPhone.getText().toString())){
            showToast("请输入正确的手机号码");
            return false;
        } else if (StringUtil.isEmpty(etPwd.getText().toString())) {
            showToast("请输入密码");
            return false;
        } else if (etPwd.getText().toString().length() < 6 || etPwd.getText().toString().length() > 16) {
            showToast("请填写6到16位长度密码");
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the keyboard opened in initUI.
        UIHelper.hideInputMethodWindow(activity);
    }
}
