/*
 * Static UI helpers shared across screens: dp/px conversion with a cached display density,
 * screen-size lookups that size dialogs, and builders for several custom dialogs that inflate a
 * layout, wire button callbacks and show it. The dialog builders get their content size from
 * getDialogAttributes, which calls getScreenPixWidth, so they need an AppCompatActivity.
 * Membership gating starts in hasJurisdiction, which picks the SVIP or VIP check by LoginType and,
 * when access is missing, calls getVip. getVip either shows a prompt built from getOpenVipInfo or
 * opens the VIP screen directly. Smaller helpers cover the clipboard, the soft keyboard, toasts,
 * folder-name localisation and birthday text.
 */
package com.velvafen.backup.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velvafen.backup.MyApplication;
import com.velvafen.backup.R;
import com.velvafen.backup.bean.LoginType;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.ui.common.MiGuideActivity;
import com.velvafen.backup.ui.contact.ContactIntroductionActivity;
import com.velvafen.backup.ui.score.ScoreTaskActivity;
import com.velvafen.backup.ui.user.VipOpenActivity;
import com.jie.tool.bean.Perm;
import com.jie.tool.util.LibAppUtils;
import com.jie.tool.util.LibUIHelper;
import com.jie.tool.util.PhoneBrandUtil;
import com.jie.tool.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class UIHelper {

    /**
     * Display density shared by dipToPx and pxToDip; it stays 0 until the first call of either
     * one, and that zero is what makes them load it from the application resources.
     */
    private static float density;

    public static int dipToPx(int dip) {

        // Lazy load: the density comes from the application instance rather than from any caller
        // context, so both converters work without a context argument.
        if (density <= 0) {

            density = MyApplication.getInstance().getResources().getDisplayMetrics().density;
        }

        // Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g. 10 dip
        // at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dip * density + 0.5f);
    }

    public static int pxToDip(int px) {
        if (density <= 0) {
            density = MyApplication.getInstance().getResources().getDisplayMetrics().density;
        }

        // Same rounding in reverse, e.g. 28 px at density 2.75 gives 10.18 + 0.5, which truncates
        // to 10 dip.
        return (int) (px / density + 0.5f);
    }

    /**
     * Returns true only when setText completes; any exception, including a null service, is
     * swallowed and reported as false.
     */
    public static boolean setClipboard(Context context, String text) {
        boolean isSet = false;
        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(text);
            isSet = true;
        } catch (Exception ex) {
        }
        return isSet;
    }

    /**
     * 获取设备屏幕高度
     */
    public static int getScreenPixHeight(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // A context that is not an AppCompatActivity, such as the application, uses the resource
        // metrics instead of the window manager.
        if (!(context instanceof AppCompatActivity)) {
            return context.getResources().getDisplayMetrics().heightPixels; // 真实高度
        }
        AppCompatActivity activity = (AppCompatActivity) context;
        WindowManager wm = activity.getWindowManager();
        if (wm == null) {
            return context.getResources().getDisplayMetrics().heightPixels;
        }
        wm.getDefaultDisplay().getMetrics(displayMetrics); // 真实高度
        return displayMetrics.heightPixels;
    }

    /**
     * 获取设备屏幕宽度
     */
    public static int getScreenPixWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The cast requires an AppCompatActivity; any other context throws ClassCastException
        // here, before the resource fallback is reached.
        AppCompatActivity activity = (AppCompatActivity) context;
        WindowManager wm = activity.getWindowManager();
        if (wm == null) {
            return context.getResources().getDisplayMetrics().widthPixels;
        }
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    // activity 切换效果
    public static void goTo(Activity activity, Intent in,
                            int enterAnim, int exitAnim) {
        // The transition is overridden right after startActivity so it applies to this launch in
        // place of the default animation.
        activity.startActivity(in);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    // activity 切换效果
    public static void goFoResult(Activity activity, Intent in, int request,
                                  int enterAnim, int exitAnim) {
        // Same as goTo but the started activity reports back under the given request code.
        activity.startActivityForResult(in, request);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static Dialog showOneButtonDialog(Activity mActivity, String title,
                                             String msg, String btnName, OnDialogClickListener dcl) {
        // Passes no second label, no second callback and type -1, so only the dialog_cance button
        // shows and the introduction link is hidden.
        return showTowButtonDialog(mActivity, title, msg, btnName, null, -1, dcl, null);
    }

    public static void getEditTextRequest(EditText editText) {
        // Focusable-in-touch-mode is set before requestFocus because a view that is not focusable
        // in touch mode is refused focus while the device is in touch mode.
        LibAppUtils.runOnUI(() -> {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
        });

    }

    public static void showInputMethodWinds(Context mContext) {
        LibAppUtils.runOnUIDelayed(() -> {

            InputMethodManager inputMethodManager = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the current state, so after the 300 ms delay it opens the
            // keyboard only if it is hidden; if the keyboard is already showing, it hides it.
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        }, 300);
    }

    /**
     * Same toggle as showInputMethodWinds, taking an Activity for the service lookup.
     */
    public static void showInputMethodWindsDelay(Activity mActivity) {
        LibAppUtils.runOnUIDelayed(() -> {
            InputMethodManager inputMethodManager = (InputMethodManager) mActivity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }, 300);
    }

    public static Dialog showTowButtonDialog(Activity mActivity,
                                             String msg, String btnName, String btnName2, OnDialogClickListener dcl, OnDialogClickListener dcl2) {
        // A null title leaves the layout's own title text, and type -1 hides the introduction
        // link.
        return showTowButtonDialog(mActivity, null, msg, btnName, btnName2, -1, dcl, dcl2);
    }

    /**
     * A type above -1 shows the introduction link, which opens ContactIntroductionActivity with
     * that type. Each button shows only when its label is non-empty. Returns null if anything
     * throws, for example when the activity is already finishing.
     */
    public static Dialog showTowButtonDialog(Activity mActivity, String title,
                                             String msg, String btnName, String btnName2, int type, OnDialogClickListener dcl, OnDialogClickListener dcl2) {
        try {


            final Dialog noticeDialog = new Dialog(mActivity, R.style.CustomDialog);
            noticeDialog.setCancelable(true);
            View v = LayoutInflater.from(mActivity).inflate(
                    R.layout.dialog_tow_button, null);
            // Width is 80% of the screen width, e.g. a 1080 px screen gives 864 px; if
            // getScreenPixWidth throws, the catch below turns that into a null return.
            ViewGroup.LayoutParams params = getDialogAttributes(mActivity, .8f);

            TextView tv_msg = v.findViewById(R.id.tv_msg);
            TextView title_tv = v.findViewById(R.id.title);
            TextView dialog_cance = v.findViewById(R.id.dialog_cance);
            TextView dialog_sure = v.findViewById(R.id.dialog_sure);
            TextView introduction = v.findViewById(R.id.introduction);

            // Only the link's visibility depends on type; its click listener is attached in every
            // case but cannot be clicked while the link is gone.
            introduction.setVisibility(type > -1 ? View.VISIBLE : View.GONE);
            introduction.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            introduction.getPaint().setAntiAlias(true);


            // dialog_cance always carries btnName and dcl, and dialog_sure carries btnName2 and
            // dcl2, whichever label reads as cancel or confirm.
            dialog_cance.setVisibility(StringUtil.isNotEmpty(btnName) ? View.VISIBLE : View.GONE);
            dialog_sure.setVisibility(StringUtil.isNotEmpty(btnName2) ? View.VISIBLE : View.GONE);

            // An empty title keeps whatever text the layout defines instead of clearing it.
            if (StringUtil.isNotEmpty(title))
                title_tv.setText(title);
            tv_msg.setText(msg);
            dialog_cance.setText(btnName);
            dialog_sure.setText(btnName2);

            introduction.setOnClickListener(view -> {
                ContactIntroductionActivity.lunch(mActivity, type);
                noticeDialog.dismiss();
            });

            dialog_cance.setOnClickListener(v1 -> {

                // The dialog is dismissed before the callback runs, so the callback sees it
                // already closed.
                noticeDialog.dismiss();
                if (dcl != null)
                    dcl.onClick();
            });
            dialog_sure.setOnClickListener(v1 -> {
                noticeDialog.dismiss();
                if (dcl2 != null)
                    dcl2.onClick();
            });
            // Passing params applies the computed width; the height wraps the content.
            noticeDialog.setContentView(v, params);
            noticeDialog.show();
            return noticeDialog;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void showToast(String text) {
        // Uses the application context, so no activity is needed; Toast still needs a thread with
        // a Looper.
        Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }


    public interface OnInputClickListener {
        void onClick(String msg);
    }

    public interface OnDialogClickListener {
        void onClick();
    }


    public static ViewGroup.LayoutParams getDialogAttributes(Activity activity,
                                                             float width) {
        int screenWidth = getScreenPixWidth(activity);
        // Width is a fraction of the screen width, e.g. 1f gives the full width; height always
        // wraps content.
        return new ViewGroup.LayoutParams((int) (screenWidth * width), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 根据窗口可用尺寸,获取对应窗口大小参数
     */
    public static ViewGroup.LayoutParams getDialogAttributes(Activity activity,
                                                             float width, float height) {
        // Both sides are fractions of the screen, e.g. 0.8 and 0.5 on a 1080 by 2400 screen give
        // 864 by 1200 px.
        int screenHeight = getScreenPixHeight(activity);
        int screenWidth = getScreenPixWidth(activity);
        return new ViewGroup.LayoutParams((int) (screenWidth * width), (int) (screenHeight * height));
    }


    /**
     * 获取目录名称汉化
     */
    public static String getFolderName(String folderName) {
        // Names already containing Chinese are returned unchanged; the rest are compared
        // case-insensitively against a fixed set, and unmatched names keep their original casing.
        if (StringUtil.isContainsChinese(folderName)) return folderName;
        String name = folderName.toLowerCase();
        if (name.equals("download") || name.equals("downloads")) {
            return "下载";
        } else if (name.equals("screenshot") || name.equals("screenshots")) {
            return "截屏";
        } else if (name.equals("camera")) {
            return "相机";
        } else if (name.equals("weixin")) {
            return "微信";
        } else if (name.equals("qqfile_recv")) {
            return "QQ接收";
        } else if (name.equals("qqfile_recv")) {
            return "QQ";
        }
        return folderName;
    }

    public static boolean showMiGuide(Activity context) {
        // Only when the brand check reports PhoneBrandUtil.PhoneBrand.XIAOMI; the guide opens if
        // either account type has at least one account, and the return value tells whether it was
        // launched.
        if (PhoneBrandUtil.getPhoneBrand() == PhoneBrandUtil.PhoneBrand.XIAOMI) {
            Account[] miAccounts = AccountManager.get(context).getAccountsByType("com.mi");
            Account[] xiaomiAccounts = AccountManager.get(context).getAccountsByType("com.xiaomi");
            if ((miAccounts != null && miAccounts.length > 0) ||
                    (xiaomiAccounts != null && xiaomiAccounts.length > 0)
            ) {
                MiGuideActivity.lunch(context);
                return true;
            }
        }
        return false;
    }

    public static Dialog showAdDialog(BaseActivity mActivity, String msg, String btnName1, String btnName2, OnDialogClickListener dcl1, OnDialogClickListener dcl2) {
        // Passes no icons (0), and the third row stays hidden because its label is null.
        return showAdDialog(mActivity, msg, btnName1, 0, btnName2, 0, null, 0, dcl1, dcl2, null);
    }


    public static Dialog showAdDialog(BaseActivity mActivity, String msg,
                                      String btnName1, int btn1Icon, String btnName2, int btn2Icon, String btnName3, int btn3Icon,
                                      OnDialogClickListener dcl1, OnDialogClickListener dcl2, OnDialogClickListener dcl3) {
        try {

            final Dialog noticeDialog = new Dialog(mActivity, R.style.CustomDialog);
            // Back and outside touches do not close it; it closes through the cancel view or when
            // the caller dismisses the returned Dialog, and both paths run the dismiss listener.
            noticeDialog.setCancelable(false);
            ViewGroup.LayoutParams params = getDialogAttributes(mActivity, 1f);
            Window window = noticeDialog.getWindow();
            window.setGravity(Gravity.CENTER);

            View view = LayoutInflater.from(mActivity).inflate(
                    R.layout.dialog_ad, null);

            TextView content = view.findViewById(R.id.content);
            // An empty or null message hides the content view, and its text is set to empty.
            content.setVisibility(StringUtil.isEmpty(msg) ? View.GONE : View.VISIBLE);
            content.setText(StringUtil.isEmpty(msg) ? StringUtil.EMPTY : msg);

            RelativeLayout container = view.findViewById(R.id.container);

            // A loaded ad view is added and rendered; otherwise a load is started and the
            // container stays hidden for this showing.
            if (mActivity.adNativeUtil.expressADView != null) {
                container.setVisibility(View.VISIBLE);
                container.addView(mActivity.adNativeUtil.expressADView);
                mActivity.adNativeUtil.expressADView.render();
            } else {
                mActivity.adNativeUtil.loadNativeAd();
                container.setVisibility(View.GONE);
            }

            TextView btn1 = view.findViewById(R.id.btn1);
            TextView btn2 = view.findViewById(R.id.btn2);
            TextView btn3 = view.findViewById(R.id.btn3);

            RelativeLayout layout1 = view.findViewById(R.id.layout1);
            RelativeLayout layout2 = view.findViewById(R.id.layout2);
            RelativeLayout layout3 = view.findViewById(R.id.layout3);

            // Each button row shows only when its label is non-empty; a hidden row still gets a
            // listener but cannot be clicked.
            layout1.setVisibility(StringUtil.isEmpty(btnName1) ? View.GONE : View.VISIBLE);
            layout2.setVisibility(StringUtil.isEmpty(btnName2) ? View.GONE : View.VISIBLE);
            layout3.setVisibility(StringUtil.isEmpty(btnName3) ? View.GONE : View.VISIBLE);

            btn1.setText(StringUtil.isEmpty(btnName1) ? StringUtil.EMPTY : btnName1);
            btn2.setText(StringUtil.isEmpty(btnName2) ? StringUtil.EMPTY : btnName2);
            btn3.setText(StringUtil.isEmpty(btnName3) ? StringUtil.EMPTY : btnName3);

            // An icon id of 0 or less means no icon; a positive resource id is drawn left of the
            // label with 5 px padding.
            if (btn1Icon > 0) {
                btn1.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(btn1Icon), null, null, null);
                btn1.setCompoundDrawablePadding(5);
            }
            if (btn2Icon > 0) {
                btn2.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(btn2Icon), null, null, null);
                btn2.setCompoundDrawablePadding(5);
            }
            if (btn3Icon > 0) {
                btn3.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(btn3Icon), null, null, null);
                btn3.setCompoundDrawablePadding(5);
            }


            // Unlike showTowButtonDialog, button clicks only run the callbacks and leave the
            // dialog open; the callback or caller must dismiss it.
            layout1.setOnClickListener(v -> {
                if (dcl1 != null)
                    dcl1.onClick();
            });
            layout2.setOnClickListener(v -> {
                if (dcl2 != null)
                    dcl2.onClick();
            });
            layout3.setOnClickListener(v -> {
                if (dcl3 != null)
                    dcl3.onClick();
            });

            view.findViewById(R.id.cancel).setOnClickListener(v -> noticeDialog.dismiss());

            // On every dismiss the shown ad view is destroyed, removed from the container and
            // cleared from adNativeUtil, so it is not reused, and a fresh load is requested.
            noticeDialog.setOnDismissListener(dialog -> {
                if (mActivity.adNativeUtil.expressADView != null) {
                    mActivity.adNativeUtil.expressADView.destroy();
                    container.removeAllViews();
                    mActivity.adNativeUtil.expressADView = null;
                }
                mActivity.adNativeUtil.loadNativeAd();
            });

            noticeDialog.setContentView(view, params);
            noticeDialog.show();
            return noticeDialog;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Linear scan over every installed package, comparing names case-insensitively; an empty list
     * gives false.
     */
    public static boolean isAvailable(Context context, final String pkgName) {
        PackageManager pm = context.getPackageManager();
        // 获取手机里安装的所有APK信息
        List<PackageInfo> pkgList = pm.getInstalledPackages(0);
        for (int i = 0; i < pkgList.size(); i++) {
            PackageInfo packageInfo = pkgList.get(i);
            if (packageInfo.packageName.equalsIgnoreCase(pkgName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shown without size params, so the layout's own dimensions apply; any failure is printed and
     * swallowed, and then no dialog is shown.
     */
    public static void showBirthdayDialog(Context context, String msg) {
        try {


            final Dialog dialog = new Dialog(context, R.style.CustomDialog);
            dialog.setCancelable(true);
            View v = LayoutInflater.from(context).inflate(
                    R.layout.dialog_birthday, null);

            TextView content = v.findViewById(R.id.content);
            content.setText(msg);
            // cancel also dismisses the dialog.
            v.findViewById(R.id.close).setOnClickListener(view -> {
                dialog.cancel();
            });

            dialog.setContentView(v);
            dialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: a 2400 px decor view with the keyboard open and a visible bottom of 1400 gives 1600
     * > 1400, so true; before layout the height is 0 and the result is false.
     */
    public static boolean isSoftShowing(AppCompatActivity activity) {
        //获取当前屏幕的大小
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        //DecorView即为activity的顶级view
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //考虑到虚拟导航栏的情况（虚拟导航栏情况下：screenHeight = rect.bottom + 虚拟导航栏高度）
        //选取screenHeight*2/3进行判断
        return screenHeight * 2 / 3 > rect.bottom;
    }

    public static void hideInputMethodWindow(AppCompatActivity activity) {
        // The check comes first because toggleSoftInput would open a hidden keyboard instead of
        // leaving it closed.
        if (isSoftShowing(activity))
            ((InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                    .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * An isLunar of 1 selects lunar formatting through CalendarHelper, with the 润 prefix only for
     * a leap month; any other value is Gregorian. A null year leaves the year out. For example,
     * 1990, 5, 20 in Gregorian gives 1990年5月20日.
     */
    public static String getBirthday(Integer year, int month, int day, int isLunar, boolean isLeapMonth) {
        StringBuilder birthday = new StringBuilder();
        if (isLunar == 1) {
            if (year != null) birthday.append(CalendarHelper.getLYearString(year));
            if (isLeapMonth) birthday.append("润");
            birthday.append(CalendarHelper.getLMonthString(month));
            birthday.append(CalendarHelper.getLunarDayString(day));
        } else {
            if (year != null) {
                birthday.append(year);
                birthday.append("年");
            }
            birthday.append(month);
            birthday.append("月");
            birthday.append(day);
            birthday.append("日");
        }
        return birthday.toString();
    }

    /**
     * Same rules as getBirthday without a year, e.g. Gregorian month 5, day 20 gives 5月20日.
     */
    public static String getBirthdaySimple(int month, int day, int isLunar, boolean isLeapMonth) {
        StringBuilder birthday = new StringBuilder();
        if (isLunar == 1) {
            if (isLeapMonth) birthday.append("润");
            birthday.append(CalendarHelper.getLMonthString(month));
            birthday.append(CalendarHelper.getLunarDayString(day));
        } else {
            birthday.append(month);
            birthday.append("月");
            birthday.append(day);
            birthday.append("日");
        }
        return birthday.toString();
    }

    public static void setEditTextLength(EditText editText, int length) {
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Longer input is cut to its first length characters and the caret moves to the
                // end. The nested onTextChanged fired by setText sees exactly length characters,
                // so the trimming stops there.
                if (s.length() > length) {
                    editText.setText(s.toString().substring(0, length));
                    editText.setSelection(length);
                    UIHelper.showToast("输入字数已达上限");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }




    /**
     * APP and CALL_LOG need SVIP and every other type needs VIP; on false, getVip has already
     * started the upgrade path.
     */
    public static boolean hasJurisdiction(BaseActivity activity,LoginType type) {
        boolean isOpen;
        if(type==LoginType.APP || type==LoginType.CALL_LOG){
            isOpen=LoginUtil.isSVip();
        }else{
            isOpen=LoginUtil.isVip();
        }
        if (!isOpen) {
            getVip(activity,type);
        }
        return isOpen;
    }

    public static void getVip(BaseActivity activity,LoginType type) {
        String[] content=getOpenVipInfo(type);
        // Types that have prompt text get LibUIHelper's VIP dialog with two actions: one opens the
        // VIP screen for this type, the other the score task screen. Any other type goes straight
        // to the VIP screen.
        if (null != content) {
            LibUIHelper.showVipDialog(activity, content[0], content[1], () -> {
                VipOpenActivity.lunch(activity,type);
            }, () -> {
                ScoreTaskActivity.lunch(activity);
            });
        } else {
            VipOpenActivity.lunch(activity,type);
        }
    }

    /**
     * 获取开通vip的内容
     *
     * @param type        开通类型
     * @return 对应开通相关的内容
     */
    private static String[] getOpenVipInfo(LoginType type) {
        // Only MSG, ALBUM, CONTACT_SYN_LIMIT, APP and CALL_LOG get text; any other type returns
        // null. Both strings are passed in order to showVipDialog.
        String[] content = null;
        if (type == LoginType.MSG) {
            content = new String[]{"这是一个会员专属功能", "开通VIP来使用短信同步和其他会员专属功能"};
        } else if (type == LoginType.ALBUM) {
            content = new String[]{"这是一个会员专属功能", "开通VIP来使用相册同步和其他会员专属功能"};
        } else if (type == LoginType.CONTACT_SYN_LIMIT) {
            content = new String[]{"您的联系人数量过多超过限制", "开通VIP解除数量限制和其他会员专属功能"};

        }else if (type == LoginType.APP) {
            content = new String[]{"这是一个超级会员专属功能", "开通SVIP来使用APP同步和其他超级会员专属功能"};

        }else if (type == LoginType.CALL_LOG) {
            content = new String[]{"这是一个超级会员专属功能", "开通SVIP来使用通话记录同步和其他超级会员专属功能"};
        }
        return content;
    }

    public static List<Perm> getPermList() {
        // Returns a new, empty, mutable list on each call.
        return new ArrayList<>();
    }

}
