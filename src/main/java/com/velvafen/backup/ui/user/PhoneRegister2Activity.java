/*
 * Final registration step. It reads the phone and code that lunch put in the intent, asks for the
 * password twice and sends all three through UserEngine.phoneRegister. The code "verify.code.fail"
 * shows a toast and keeps the user on this screen. Any other code counts as success: the cookies
 * are applied, the login time, phone and password are saved under the same keys as phone login,
 * MainActivity starts and this screen finishes.
 */
package com.velvafen.backup.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.vo.UserVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.engine.UserEngine;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.ui.common.MainActivity;
import com.jie.tool.util.LibSPUtil;
import com.jie.tool.util.StringUtil;

import org.json.JSONObject;

public class PhoneRegister2Activity extends BaseActivity {

    /**
     * Extra keys shared by lunch, which writes them, and initData, which reads them.
     */
    private static final String PHONE = "phone";
    private static final String CODE = "code";

    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd2)
    EditText etPwd2;

    /**
     * Set in initData from the intent, and null if the activity is started without the extras.
     */
    private String phone;
    private String code;

    public static void lunch(Activity fromActivity, String phone, String code) {
        Intent intent = new Intent();
        intent.putExtra(PHONE, phone);
        intent.putExtra(CODE, code);
        intent.setClass(fromActivity, PhoneRegister2Activity.class);
        fromActivity.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_phone_register2;
    }

    @Override
    protected void initUI() {
        setActionTitle("密码输入");
        setLargeTheme();
        setStatusBar(R.color.white, true);
    }

    @Override
    protected void initData() {
        phone = getIntent().getStringExtra(PHONE);
        code = getIntent().getStringExtra(CODE);
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.complete)
    public void onViewClicked() {
        // The dialog and request start only after every password check passes.
        if (checkNext()) {
            showProgressDialog("注册中，请稍后");
            UserEngine.phoneRegister(phone, code, etPwd.getText().toString(), new HttpCallBack() {
                @Override
                public <T> void onSuccess(JSONObject response, T t) {
                    hideProgressDialog();
                    UserVo vo = (UserVo) t;
                    // Any code other than "verify.code.fail" counts as a successful registration.
                    if (vo.getCode().equals("verify.code.fail")) {
                        showToast("验证码错误");
                    } else {
                        showToast("注册成功");
                        vo.setCookies();
                        LibSPUtil.getInstance().put("login_time", System.currentTimeMillis());
                        LibSPUtil.getInstance().put("phone", phone);
                        // The password saved is the one typed here, and the phone is the one
                        // passed in, matching what phone login stores.
                        LibSPUtil.getInstance().put("pwd", etPwd.getText().toString());
                        MainActivity.lunch(activity);
                        finish();
                    }
                }

                @Override
                public void onError() {
                    hideProgressDialog();
                    showToast("注册失败");
                }
            });
        }
    }

    /**
     * The checks run in order: first password not empty, its length from 6 to 16, confirmation not
     * empty, and both fields equal. The length rule applies only to the first field, since
     * equality then forces the same length. For example, "abc123" and "abc124" fail only at the
     * last check.
     */
    private boolean checkNext() {
        if (StringUtil.isEmpty(etPwd.getText().toString())) {
            showToast("请输入密码");
            return false;
        } else if (etPwd.getText().toString().length() < 6 || etPwd.getText().toString().length() > 16) {
            showToast("请填写6到16位长度密码");
            return false;
        } else if (StringUtil.isEmpty(etPwd2.getText().toString())) {
            showToast("请再次输入密码");
            return false;
        } else if (!etPwd.getText().toString().equals(etPwd2.getText().toString())) {
            showToast("你输入的密码不一致");
            return false;
        }
        return true;
    }
}
