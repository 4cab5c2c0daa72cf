/*
 * Drives the app through the app helper and checks both the screens and the server-side Store:
 * phone registration, login and password reset with SMS codes read back from the store, logout,
 * sign-in through other accounts, token renewal and a token taken over by another login, the my
 * page's space figures, settings, account deletion, notice and update dialogs fed by served
 * library parameters, the FAQ page and the name input. Views are found by their id names as
 * strings, and the sync.params property that params sets is cleared after every test so served
 * parameters never reach the next one.
 */
package com.velvafen.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;

import com.velvafen.backup.bean.vo.UserVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.engine.UserEngine;
import com.velvafen.backup.ui.birthday.BirthdayAddActivity;
import com.velvafen.backup.ui.common.InputActivity;
import com.velvafen.backup.ui.common.MainActivity;
import com.velvafen.backup.ui.common.ProblemActivity;
import com.velvafen.backup.ui.common.SetActivity;
import com.velvafen.backup.ui.user.LoginActivity;
import com.velvafen.backup.ui.user.PhoneLoginActivity;
import com.velvafen.backup.ui.user.PhoneRegister1Activity;
import com.velvafen.backup.ui.user.PhoneRegister2Activity;
import com.velvafen.backup.ui.user.PhoneReset1Activity;
import com.velvafen.backup.ui.user.PhoneReset2Activity;
import com.velvafen.backup.utils.Config;
import com.velvafen.backup.utils.LoginUtil;
import com.jie.tool.activity.LibFeedBackActivity;
import com.jie.tool.util.LibSPUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import stubs.server.Store;

/** Sign-in, phone accounts, the my page, settings, notice, update, FAQ, input. */
public class AccountTest extends AppTestBase {

    /**
     * The number most tests register or log in as; tests needing a second account use other
     * numbers.
     */
    private static final String PHONE = "13800000002";

    @After
    public void dropParams() {
        System.clearProperty("sync.params");
    }

    /** Launches logged out, ticks the agreement and opens the phone login. */
    private void openPhoneLogin() {
        app.launch().waitFor(LoginActivity.class);
        // The agreement box has to be ticked first; the btn_wx test shows sign-in refused while it
        // is not.
        app.tap("agreement").tap("btn_phone_login").waitFor(PhoneLoginActivity.class);
    }

    /** Launches logged in and opens the settings from the my page. */
    private void openSettings() {
        app.launch().waitFor(MainActivity.class);
        app.tap("my_tab").tap("set").waitFor(SetActivity.class);
    }

    private void toast(String expected) {
        assertEquals(expected, app.newToast());
    }

    /** The code the service answers to a phone login. */
    private String loginCode(String phone, String pwd) {
        // One-element array so the anonymous callback can store the answer; null means none yet,
        // which waitFor polls on.
        String[] code = new String[1];
        UserEngine.phoneLogin(phone, pwd, new HttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject response, T t) {
                // The service's answer code, such as ok or auth.error as the tests below expect.
                code[0] = ((UserVo) t).getCode();
            }

            @Override
            public void onError() {
                // Marks a failed request so the wait ends with a result.
                code[0] = "error";
            }
        });
        app.waitFor("phone-login", () -> code[0] != null);
        return code[0];
    }

    /** Serves these library parameters (a JSON object) from the service's api/param. */
    private void params(String json) throws Exception {
        // Temporary JSON file whose path goes into sync.params; deleteOnExit removes it when the
        // test JVM ends.
        File file = File.createTempFile("params", ".json");
        file.deleteOnExit();
        Files.writeString(file.toPath(), json);
        System.setProperty("sync.params", file.getPath());
    }

    @Test
    public void registerWithTheSmsCodeLandsOnMain() {
        openPhoneLogin();
        app.tap("register").waitFor(PhoneRegister1Activity.class);
        app.type("et_phone", PHONE).tap("send_code");
        // The code comes from the store, not from any message, so the test can type it back.
        String code = store().smsCode(PHONE);
        assertNotNull(code);
        app.type("et_code", code).tap("next").waitFor(PhoneRegister2Activity.class);
        app.type("et_pwd", "secret1").type("et_pwd2", "secret1").tap("complete");
        app.waitFor(MainActivity.class);
        // Registering logs in at once: the user id kept on the device is the new account's.
        assertEquals(store().account(PHONE).id, LoginUtil.getUserInfo().getId());
        // Confirms through a real service call that the password set at registration works.
        assertEquals("ok", loginCode(PHONE, "secret1"));
    }

    @Test
    public void registerRefusesBadNumbersTakenNumbersUsedCodesAndEarlyResends() {
        store().register("13800000003", "secret1");
        openPhoneLogin();
        app.tap("register").waitFor(PhoneRegister1Activity.class);
        // Neither the badly formed number nor the taken one gets a code stored, as the isEmpty
        // check below confirms.
        app.type("et_phone", "12800000002").tap("send_code");
        toast("请输入正确的手机号码");
        app.type("et_phone", "13800000003").tap("send_code");
        toast("该手机号码已注册");
        assertTrue(store().codes.isEmpty());

        app.type("et_phone", PHONE).tap("send_code");
        toast("发送成功");
        String code = store().smsCode(PHONE);
        // The button's countdown ends, but the service still holds the 60 s gap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        app.tap("send_code");
        toast("操作太频繁了，请稍后再试");
        // The refused resend left the first code in place.
        assertEquals(code, store().smsCode(PHONE));

        app.type("et_code", code).tap("next").waitFor(PhoneRegister2Activity.class);
        app.type("et_pwd", "secret1").type("et_pwd2", "secret2").tap("complete");
        toast("你输入的密码不一致");
        app.type("et_pwd2", "secret1").tap("complete").waitFor(MainActivity.class);
        // The same code cannot set a password a second time.
        app.start(new Intent(app.current(), PhoneReset2Activity.class).putExtra("phone", PHONE).putExtra("code", code), null);
        app.type("et_pwd", "other11").type("et_pwd2", "other11").tap("complete");
        toast("验证码错误");
        // The refused reset left the password as it was, so the new one fails.
        assertEquals("auth.error", loginCode(PHONE, "other11"));
    }

    @Test
    public void aReopenedRegisterScreenFollowsTheRunningCountdown() {
        openPhoneLogin();
        app.tap("register").waitFor(PhoneRegister1Activity.class);
        app.type("et_phone", PHONE).tap("send_code");
        app.back().tap("btn_phone_login").tap("register").waitFor(PhoneRegister1Activity.class);
        // Still disabled on a new screen instance: the countdown outlives the activity that
        // started it.
        assertFalse(app.view("send_code").isEnabled());
        // Advances the main looper's clock past 60 s so the countdown's posted ticks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue("enabled again when the countdown ends", app.view("send_code").isEnabled());
    }

    @Test
    public void logOutThenLogInByPhone() {
        loginAs(PHONE);
        openSettings();
        app.tap("act_set_quit").tap("dialog_sure").waitFor(LoginActivity.class);
        assertFalse(LoginUtil.isLogin());
        app.tap("agreement").tap("btn_phone_login").waitFor(PhoneLoginActivity.class);
        app.type("et_phone", PHONE).type("et_pwd", "secret1").tap("login");
        app.waitFor(MainActivity.class);
        app.tap("my_tab");
        assertEquals(store().account(PHONE).id, app.text("uid"));
        assertEquals("手机", app.text("fg_user_info_source"));
        // No space section on the my page for this non-VIP account, unlike the VIP test below.
        assertTrue(app.find("space_layout").isEmpty());
    }

    @Test
    public void phoneLoginRefusesWrongPasswordsBadNumbersAndShortPasswords() {
        // Registered with a 5-character password, so even the right password is refused by the
        // 6-to-16 length check.
        Store.Account account = store().register(PHONE, "12345");
        openPhoneLogin();
        app.type("et_phone", PHONE).type("et_pwd", "wrong11").tap("login");
        toast("账号或密码错误");
        app.type("et_phone", "1380000000").tap("login");
        toast("请输入正确的手机号码");
        app.type("et_phone", PHONE).type("et_pwd", "12345").tap("login");
        toast("请填写6到16位长度密码");
        // account.token stays null, so none of the three attempts gave it a session.
        assertNull("no login reached the service", account.token);
        assertFalse(LoginUtil.isLogin());
    }

    @Test
    public void resetThePasswordThenLogInWithTheNewOne() {
        store().register(PHONE, "secret1");
        openPhoneLogin();
        app.tap("reset").waitFor(PhoneReset1Activity.class);
        // An unregistered number is refused before any code is sent.
        app.type("et_phone", "13800000009").tap("send_code");
        toast("该手机号码还未注册");
        app.type("et_phone", PHONE).tap("send_code");
        app.type("et_code", store().smsCode(PHONE)).tap("next").waitFor(PhoneReset2Activity.class);
        app.type("et_pwd", "newpass1").type("et_pwd2", "newpass1").tap("complete");
        app.waitFor(MainActivity.class);
        // The old password now fails and the new one succeeds.
        assertEquals("auth.error", loginCode(PHONE, "secret1"));
        assertEquals("ok", loginCode(PHONE, "newpass1"));
    }

    @Test
    public void signInThroughTheStandInAccount() {
        app.launch().waitFor(LoginActivity.class);
        app.tap("btn_wx");
        toast("请先阅读并同意《用户协议》和《隐私政策》");
        app.tap("agreement").tap("btn_wx").waitFor(MainActivity.class);
        // Finds the account the sign-in created by its open id and platform tag.
        Store.Account account = store().account("stub-weixin-openid", "WX");
        assertEquals(account.id, LoginUtil.getUserInfo().getId());
        assertEquals("stub-weixin-openid", LibSPUtil.getInstance().getString("open_id"));
        app.tap("my_tab");
        assertEquals("微信", app.text("fg_user_info_source"));
    }

    /** Logs in as a phone account the way PhoneLoginActivity leaves it (the prefs phone and pwd). */
    private Store.Account phoneSession() {
        Store.Account account = loginAs(PHONE);
        // The saved credentials the phone renewal logs in with again.
        LibSPUtil.getInstance().put("phone", PHONE);
        LibSPUtil.getInstance().put("pwd", "secret1");
        return account;
    }

    @Test
    public void anExpiredTokenIsRenewedByThePhoneLogin() {
        Store.Account account = phoneSession();
        String expired = LibSPUtil.getInstance().getString("token");
        // Invalidates the token on the service so requests made at launch need a new one.
        store().expireToken(account);
        app.launch().waitFor(MainActivity.class);
        // Requests sent together may each renew it; any renewed token the service accepts will do.
        app.waitFor("renewed token", () -> {
            String token = LibSPUtil.getInstance().getString("token");
            synchronized (store()) {
                // Locked on the store because the app's request threads may change its tokens map
                // meanwhile.
                return !token.equals(expired) && account.id.equals(store().tokens.get(token));
            }
        });
        assertTrue(LoginUtil.isLogin());
    }

    @Test
    public void aTokenUsedOnAnotherDeviceLogsOut() {
        Store.Account account = loginAs(PHONE);
        // Logs the account in again on the service, as another device would; the app's saved token
        // is then refused on launch.
        store().login(account);
        app.launch().waitFor(LoginActivity.class);
        toast("你的账号已在其他设备登录");
        assertFalse(LoginUtil.isLogin());
    }

    @Test
    public void aStandInSessionAfterAPhoneLogoutIsRenewedByItsOpenId() {
        phoneSession();
        openSettings();
        app.tap("act_set_quit").tap("dialog_sure").waitFor(LoginActivity.class);
        app.tap("agreement").tap("btn_qq").waitFor(MainActivity.class);
        Store.Account qq = store().account("stub-qq-openid", "QQ");
        store().expireToken(qq);
        // The logout also wiped the protocol consent (all of Hawk), so it is asked again.
        app.launch().tap("button1").waitFor("renewed token", () -> qq.token != null && qq.token.equals(LibSPUtil.getInstance().getString("token")));
        assertEquals(qq.id, LoginUtil.getUserInfo().getId());
        app.tap("my_tab");
        assertEquals("QQ", app.text("fg_user_info_source"));
    }

    @Test
    public void myPageShowsTheSpaceOfAVipAccount() {
        Store.Account account = store().register(PHONE, "secret1");
        account.vip = 1;
        // A 4 MiB quota with one 1 MiB photo gives 1 / 4 = 25%, shown with 1MB and 4MB.
        account.total = 4 * Store.MIB;
        Store.StoredFile photo = new Store.StoredFile();
        photo.owner = account.id;
        photo.type = "photo";
        photo.bytes = new byte[(int) Store.MIB];
        store().files.put("p1", photo);
        loginAs(PHONE);
        app.launch().waitFor(MainActivity.class);
        app.tap("my_tab");
        assertEquals(account.id, app.text("uid"));
        assertEquals("25%", app.text("percent"));
        assertEquals("1MB", app.text("current"));
        assertEquals("4MB", app.text("total"));
    }

    @Test
    public void settingsTogglesPersist() {
        loginAs(PHONE);
        openSettings();
        // Flips each of three switches once; the reopened screen must show the saved values.
        app.tap("act_wifi_download").tap("act_set_sound").tap("act_set_install");
        app.back();
        app.tap("set").waitFor(SetActivity.class);
        // The defaults passed here are the opposite of the expected values, so passing proves the
        // keys were written.
        assertFalse(LibSPUtil.getInstance().getBoolean("wifi_download", true));
        assertTrue(LibSPUtil.getInstance().getBoolean("open_sound", false));
        assertEquals(R.drawable.icon_checkbox_off, drawableOf("act_wifi_download_iv"));
        assertEquals(R.drawable.icon_checkbox_on, drawableOf("act_set_sound_iv"));
        assertEquals(R.drawable.icon_checkbox_off, drawableOf("act_set_install_iv"));
    }

    private int drawableOf(String id) {
        // The resource id the ImageView's drawable was created from, as Robolectric records it.
        return shadowOf(((ImageView) app.view(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void deleteTheAccountAfterTwoConfirmations() {
        loginAs(PHONE);
        openSettings();
        // The first confirmation only opens a second dialog; the account stays until that one is
        // confirmed.
        app.tap("act_set_logout").tap("dialog_sure");
        assertNotNull(store().account(PHONE));
        app.tap("dialog_sure").waitFor(LoginActivity.class);
        assertNull(store().account(PHONE));
        assertFalse(LoginUtil.isLogin());
    }

    @Test
    public void aStoredNoticeShowsOnce() throws Exception {
        params("{\"notice\": {\"version\": 2, \"code\": 100000, \"info\": \"服务升级通知\"}}");
        loginAs(PHONE);
        app.launch().waitFor(MainActivity.class);
        assertEquals("服务升级通知", app.text("tv_msg"));
        app.tap("dialog_cance");
        MainActivity first = MainActivity.getInstance();
        // Waits for a new MainActivity instance so the check below runs on the second launch.
        app.launch().waitFor("second main", () -> MainActivity.getInstance() != first);
        // No dialog on the second launch: the dismissed notice is not shown again.
        assertNull(app.dialog());
    }

    @Test
    public void aNewerVersionOpensTheUpdateDialog() throws Exception {
        // The test expects versionCode 100000 to exceed the installed one, so the update dialog
        // appears.
        params("{\"updateInfo\": {\"type\": 1, \"versionCode\": 100000, \"versionName\": \"9.9\"}}");
        loginAs(PHONE);
        app.launch().waitFor(MainActivity.class);
        assertEquals("新版本 V9.9 已发布，是否更新？", app.text("message"));
    }

    @Test
    public void faqLoadsTheProblemPage() {
        loginAs(PHONE);
        openSettings();
        app.tap("act_set_problem");
        ProblemActivity problem = app.waitFor(ProblemActivity.class);
        WebView web = problem.findViewById(R.id.webView);
        // The expected address is the one kept in Config.
        assertEquals(Config.PROBLEM_URL, shadowOf(web).getLastLoadedUrl());
        // The toolbar's right icon leads on to the feedback screen.
        app.tap("base_right_icon").waitFor(LibFeedBackActivity.class);
    }

    @Test
    public void inputReturnsItsTextToTheBirthdayForm() {
        loginAs(PHONE);
        app.launch().waitFor(MainActivity.class);
        app.tap("entry_birthday").tap("add").tap("name").waitFor(InputActivity.class);
        // Confirming with the field empty is refused with a toast.
        app.tap("base_right_text");
        toast("请输入姓名");
        app.type("et_name", "ABCDEFGHIJKL").tap("base_right_text");
        app.waitFor(BirthdayAddActivity.class);
        // Twelve letters typed and ten returned: the input keeps at most ten characters.
        assertEquals("at most 10 characters", "ABCDEFGHIJ", app.text("name"));
    }
}
