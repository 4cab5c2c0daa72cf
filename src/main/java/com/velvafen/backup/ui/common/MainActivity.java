/*
 * Home screen that holds a main fragment and a user-info fragment in a ViewPager; two tabs and the
 * avatar switch pages, and the tab styling follows the selected page. initUI builds the pages and
 * stores this instance for getInstance. initData then fills the user header, shows update and
 * notice dialogs from JSON cached in preferences, loads ads and fetches the birthday list at most
 * once per calendar day. A pay event rebuilds the header, which also re-runs the daily birthday
 * check. Returning with RESULT_OK for request code 11111, once package installs are allowed, opens
 * the downloaded APK of the cached update.
 */
package com.velvafen.backup.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvafen.backup.MyApplication;
import com.velvafen.backup.R;
import com.velvafen.backup.adapter.ViewPagerAdapter;
import com.velvafen.backup.bean.Birthday;
import com.velvafen.backup.bean.LoginType;
import com.velvafen.backup.bean.NoticeInfo;
import com.velvafen.backup.bean.User;
import com.velvafen.backup.bean.eventbus.PayEvent;
import com.velvafen.backup.bean.vo.BirthdayListVo;
import com.velvafen.backup.connect.GlideHelper;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.engine.BirthdayEngine;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.ui.user.UserInfoFragment;
import com.velvafen.backup.ui.user.VipOpenActivity;
import com.velvafen.backup.utils.Config;
import com.velvafen.backup.utils.LoginUtil;
import com.velvafen.backup.utils.UIHelper;
import com.google.gson.Gson;
import com.jie.tool.bean.UpdateInfo;
import com.jie.tool.util.LibMiscUtils;
import com.jie.tool.util.LibSPUtil;
import com.jie.tool.util.LibUIHelper;
import com.jie.tool.util.StringUtil;
import com.jie.tool.util.ad.AdBannerUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Holds the last MainActivity whose initUI ran; getInstance returns null before any has run.
     */
    private static MainActivity instance;
    @BindView(R.id.main_tab)
    LinearLayout mainTab;
    @BindView(R.id.main_iv)
    ImageView mainIv;
    @BindView(R.id.main_text)
    TextView mainText;
    @BindView(R.id.my_tab)
    LinearLayout myTab;
    @BindView(R.id.my_iv)
    ImageView myIv;
    @BindView(R.id.my_text)
    TextView myText;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.fg_user_info_icon)
    ImageView fgUserInfoIcon;
    @BindView(R.id.vip)
    ImageView vip;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.vip_open)
    TextView vipOpen;
    @BindView(R.id.vip_update)
    TextView vipUpdate;
    @BindView(R.id.user_info)
    LinearLayout userInfo;
    private ViewPagerAdapter adapter;

    /**
     * The order matters: index 0 is the main page and index 1 the user page, which is what
     * onPageSelected and onClick rely on.
     */
    private List<Fragment> fragments = new ArrayList();

    public MainActivity() {
    }

    public static void lunch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        UIHelper.goTo(activity, intent, R.anim.screen_zoom_in, R.anim.screen_zoom_out);
    }

    public static MainActivity getInstance() {
        return instance;
    }

    protected void initUI() {
        MyApplication.getInstance().initApp();
        this.transparentStatusBar(R.id.top, false);
        instance = this;
        fragments.add(new MainFragment());
        fragments.add(new UserInfoFragment());
        this.adapter = new ViewPagerAdapter(this.getSupportFragmentManager(),fragments);
        this.viewpager.setAdapter(this.adapter);
    }

    protected void initData() {
        setUserInfo();
        checkUpdate();
        showNoticeDialog();
        adNativeUtil.loadNativeAd();
        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity, null);

    }

    protected void initListener() {
        this.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int i, float v, int i1) {
            }

            public void onPageSelected(int position) {
                // Only two pages exist, so any position other than 0 is treated as the user page.
                // The selected tab gets the select background and icon and shows its label, while
                // the other tab hides its label.
                if (position == 0) {
                    MainActivity.this.mainTab.setBackground(ActivityCompat.getDrawable(MainActivity.this.activity,
                            R.drawable.btn_main_select));
                    MainActivity.this.mainIv.setImageDrawable(ActivityCompat.getDrawable(MainActivity.this.activity,
                            R.drawable.icon_main_select));
                    MainActivity.this.mainText.setVisibility(View.VISIBLE);
                    MainActivity.this.myTab.setBackground(ActivityCompat.getDrawable(MainActivity.this.activity,
                            R.drawable.btn_main_unselect));
                    MainActivity.this.myIv.setImageDrawable(ActivityCompat.getDrawable(MainActivity.this.activity,
                            R.drawable.icon_my_unselect));
                    MainActivity.this.myText.setVisibility(View.GONE);
                } else {
                    MainActivity.this.mainTab.setBackground(ActivityCompat.getDrawable(MainActivity.this.activity,
                            R.drawable.btn_main_unselect));
                    MainActivity.this.mainIv.setImageDrawable(ActivityCompat.getDrawable(MainActivity.this.activity,
                            R.drawable.icon_main_unselect));
                    MainActivity.this.mainText.setVisibility(View.GONE);
                    MainActivity.this.myTab.setBackground(ActivityCompat.getDrawable(MainActivity.this.activity,
                            R.drawable.btn_main_select));
                    MainActivity.this.myIv.setImageDrawable(ActivityCompat.getDrawable(MainActivity.this.activity,
                            R.drawable.icon_my_select));
                    MainActivity.this.myText.setVisibility(View.VISIBLE);
                }
            }

            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    protected int setContentLayout() {
        return R.layout.act_main;
    }

    public void onBackPressed() {
        // The lambda that opens the VIP screen with LoginType.NORMAL is handed to the base class's
        // backPressed, which decides when to invoke it.
        this.backPressed(() -> {
            VipOpenActivity.lunch(this.activity, LoginType.NORMAL);
        });
    }

    public void showNoticeDialog() {
        String notice = LibSPUtil.getInstance().getString("notice");
        if (StringUtil.isNotEmpty(notice)) {
            NoticeInfo noticeInfo = (new Gson()).fromJson(notice, NoticeInfo.class);
            // A notice appears only when its version is newer than the stored notice_version and
            // the installed version code is below the notice's code. For example, with stored 2,
            // notice version 3, app code 40 and notice code 45, the dialog shows and 3 is stored.
            // With app code 45, nothing happens. Storing the version before showing keeps the same
            // notice from appearing again.
            if (LibSPUtil.getInstance().getInt("notice_version") < noticeInfo.getVersion() && LibMiscUtils.getVersionCode() < noticeInfo.getCode()) {
                LibSPUtil.getInstance().put("notice_version", noticeInfo.getVersion());
                UIHelper.showOneButtonDialog(this.activity, "公告", noticeInfo.getInfo(), "我知道了", null);
            }
        }

    }

    private void checkUpdate() {
        String updateInfo = LibSPUtil.getInstance().getString("update_info");
        if (!StringUtil.isEmpty(updateInfo)) {
            UpdateInfo info = (new Gson()).fromJson(updateInfo, UpdateInfo.class);
            // Only type 1 with a version code above the installed one shows the dialog. For
            // example, with installed 40, cached 41 prompts but cached 40 does not.
            if (info != null && info.getType() == 1 && info.getVersionCode() > LibMiscUtils.getVersionCode()) {
                LibUIHelper.showUpdateDialog(this.activity, info);
            }

        }
    }

    private void setUserInfo() {
        User userInfo = LoginUtil.getUserInfo();
        GlideHelper.setAvatar(userInfo, this.fgUserInfoIcon, true);
        this.name.setText(userInfo.getNickName());
        this.vip.setVisibility(LoginUtil.isVip() ? View.VISIBLE : View.GONE);
        // The badge image is chosen even while hidden, so it already matches the user's level
        // whenever the badge is visible.
        this.vip.setImageResource(LoginUtil.isSVip() ? R.drawable.icon_svip : R.drawable.icon_vip);
        // Non-VIP users see only the open button. VIP users see the upgrade button unless they are
        // SVIP, and SVIP users see neither button.
        if (LoginUtil.isVip()) {
            this.vipOpen.setVisibility(View.GONE);
            this.vipUpdate.setVisibility(LoginUtil.isSVip() ? View.GONE : View.VISIBLE);
        } else {
            this.vipOpen.setVisibility(View.VISIBLE);
            this.vipUpdate.setVisibility(View.GONE);
        }

        this.getBirthday();
    }

    private void getBirthday() {
        long birthdayRemind = LibSPUtil.getInstance().getLong("birthday_remind");
        boolean needGet = true;
        // A stored value of 0 means no fetch has been recorded, so the list is requested.
        // Otherwise the fetch is skipped when the stored time has the same year and day-of-year as
        // now. For example, a fetch at 08:00 followed by a check at 23:00 the same day is skipped,
        // while a check after midnight fetches again.
        if (birthdayRemind > 0L) {
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(System.currentTimeMillis());
            Calendar lastFetch = Calendar.getInstance();
            lastFetch.setTimeInMillis(birthdayRemind);
            if (now.get(Calendar.YEAR) == lastFetch.get(Calendar.YEAR)
                    && now.get(Calendar.DAY_OF_YEAR) == lastFetch.get(Calendar.DAY_OF_YEAR)) {
                needGet = false;
            }
        }

        if (needGet) {
            List<Birthday> birthdays = new ArrayList<>();
            //获取生日列表
            BirthdayEngine.getBirthdayList(new HttpCallBack() {
                @Override
                public <T> void onSuccess(JSONObject object, T data) {
                    BirthdayListVo birthdayListVo = (BirthdayListVo) data;
                    // The timestamp is saved as soon as any response arrives, even when nobody's
                    // birthday is today. An error leaves it unchanged, so the next setUserInfo
                    // call retries.
                    LibSPUtil.getInstance().put("birthday_remind", System.currentTimeMillis());
                    if (birthdayListVo.getData() != null && birthdayListVo.getData().size() > 0) {
                        for (Birthday birthday : birthdayListVo.getData()) {
                            //计算提前天数
                            birthday.init();
                            // Only entries whose computed day gap is zero, meaning the birthday is
                            // today, are collected for the dialog.
                            if (birthday.getAfterDay() == 0) {
                                birthdays.add(birthday);
                            }
                        }
                        if (birthdays != null && birthdays.size() > 0) {

                            StringBuilder builder = new StringBuilder();
                            builder.append("今天是");
                            // Names are joined with the separator placed before every name after
                            // the first, so names A and B produce 今天是A、B的生日,快去送祝福吧！.
                            for (int i = 0; i < birthdays.size(); i++) {
                                if (i > 0) {
                                    builder.append("、");
                                }
                                builder.append(birthdays.get(i).getName());
                            }
                            builder.append("的生日,快去送祝福吧！");

                            UIHelper.showBirthdayDialog(MainActivity.this.activity, builder.toString());
                        }

                    }


                }

                @Override
                public void onError() {

                }
            });

        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold: RESULT_OK, request code 11111, and permission to install
        // packages. The cached update info is then read and tested again with the same rule as
        // checkUpdate.
        if (resultCode == RESULT_OK && requestCode == 11111
                && this.getPackageManager().canRequestPackageInstalls()) {

            String updateInfo = LibSPUtil.getInstance().getString("update_info");
            if (!StringUtil.isEmpty(updateInfo)) {
                UpdateInfo info = (new Gson()).fromJson(updateInfo, UpdateInfo.class);
                if (info != null && info.getType() == 1 && info.getVersionCode() > LibMiscUtils.getVersionCode()) {
                    // The file name is the app name, then "V", then the version name, then ".apk".
                    // For example, version name 1.2 gives the app name followed by V1.2.apk inside
                    // Config.DOWNLOAD_PATH.
                    String fileName = MyApplication.getInstance().getResources().getString(R.string.app_name) + "V" + info.getVersionName() + ".apk";
                    LibMiscUtils.openAPKFile(this.activity, Config.DOWNLOAD_PATH + fileName);
                }

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denied entry triggers the long toast pointing to the app's permission settings.
        // An empty grantResults array counts as all granted.
        if (!this.hasAllPermissionsGranted(grantResults)) {
            Toast.makeText(this.activity, "请进入" + this.activity.getString(R.string.app_name) + "权限设置打开手机识别权限", Toast.LENGTH_LONG).show();
        }

    }

    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            // One denial is enough to return false.
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }

        return true;
    }

    @Override
    @OnClick({R.id.main_tab, R.id.my_tab, R.id.more,
            R.id.vip_open, R.id.vip_update, R.id.fg_user_info_icon})
    public void onClick(View view) {

        // The avatar and the my tab both go to page 1, and the main tab goes to page 0. vip_open
        // and vip_update both open the VIP screen with LoginType.NORMAL.
        switch (view.getId()) {
            case R.id.fg_user_info_icon:
            case R.id.my_tab: {
                viewpager.setCurrentItem(1);
                break;
            }
            case R.id.main_tab: {
                viewpager.setCurrentItem(0);
                break;
            }
            case R.id.more: {
                MoreActivity.lunch(activity);
                break;
            }
            case R.id.vip_open:
            case R.id.vip_update: {
                VipOpenActivity.lunch(activity, LoginType.NORMAL);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onPayEvent(PayEvent event) {
        super.onPayEvent(event);
        // After the base class handles the event, the header is rebuilt so the VIP badge and
        // buttons match the new membership state.
        setUserInfo();
    }

}
