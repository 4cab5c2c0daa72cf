// Stand-in for the maker's library com.jie.tool: the library's dialogs (AlertDialog, built in code) and small UI helpers.
package com.jie.tool.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.jie.tool.Interface.LibDialogListener;
import com.jie.tool.LibHelper;
import com.jie.tool.activity.LibFeedBackActivity;
import com.jie.tool.bean.Perm;
import com.jie.tool.bean.UpdateInfo;
import com.jie.tool.util.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.List;

public class LibUIHelper {

    /** Request code of showPermissionDialog's request (the answer reaches the screen's PermissionCallbacks). */
    public static final int REQUEST_PERMISSION = 10001;
    /** Request code with which the update dialog opens the "install unknown apps" setting. */
    public static final int REQUEST_INSTALL = 11111;

    /**
     * Dialog with an optional title (null: none), the message and two buttons: cancel (negative,
     * runs cancelCallBack when not null) and ok (positive, runs okCallBack).
     */
    public static void showTowButtonDialog(Activity activity, String title, String msg, String cancel, String ok,
                                           LibDialogListener cancelCallBack, LibDialogListener okCallBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setNegativeButton(cancel, (d, w) -> {
                    if (cancelCallBack != null) cancelCallBack.onClick();
                })
                .setPositiveButton(ok, (d, w) -> {
                    if (okCallBack != null) okCallBack.onClick();
                });
        if (title != null) {
            builder.setTitle(title);
        }
        builder.show();
    }

    /**
     * True when every permission of perms is already granted. Otherwise shows their reasons and,
     * on "去授权", requests the missing ones with REQUEST_PERMISSION; returns false.
     */
    public static boolean showPermissionDialog(Activity activity, List<Perm> perms) {
        List<String> missing = new ArrayList<>();
        StringBuilder reasons = new StringBuilder();
        for (Perm perm : perms) {
            String name = perm.getType().getPermission();
            if (!EasyPermissions.hasPermissions(activity, name)) {
                missing.add(name);
                reasons.append(reasons.length() > 0 ? "\n" : "").append(perm.getReason());
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(reasons)
                .setNegativeButton("取消", null)
                .setPositiveButton("去授权", (d, w) -> EasyPermissions.requestPermissions(activity, null,
                        REQUEST_PERMISSION, missing.toArray(new String[0])))
                .show();
        return false;
    }

    /**
     * Offers the new version. "更新" opens the system "install unknown apps" setting for this app
     * with request code REQUEST_INSTALL (11111), whose result the calling screen handles by
     * opening the downloaded apk; where that setting does not exist, the app market is opened.
     */
    public static void showUpdateDialog(Activity activity, UpdateInfo info) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage("新版本 V" + info.getVersionName() + " 已发布，是否更新？")
                .setNegativeButton("取消", null)
                .setPositiveButton("更新", (d, w) -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                Uri.parse("package:" + activity.getPackageName()));
                        try {
                            activity.startActivityForResult(intent, REQUEST_INSTALL);
                            return;
                        } catch (ActivityNotFoundException ignored) {
                        }
                    }
                    LibMiscUtils.openMarket(activity);
                })
                .show();
    }

    /** Opens the feedback screen. */
    public static void feedBack(Activity activity) {
        LibFeedBackActivity.lunch(activity);
    }

    /** Single-choice list; a tap closes it and goes to listener with the item's position. */
    public static void showChooseDialog(Activity activity, String title, String[] items, AdapterView.OnItemClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setItems(items, (d, which) -> {
            ListView list = ((AlertDialog) d).getListView();
            listener.onItemClick(list, list.getChildAt(which - list.getFirstVisiblePosition()), which, which);
        });
        if (title != null) {
            builder.setTitle(title);
        }
        builder.show();
    }

    public static int dipToPx(int dip) {
        return Math.round(dip * LibHelper.getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * Shows the customer-service contact (config key "service_qq"), which "复制" copies to the
     * clipboard; no other app is opened.
     */
    public static void getQQService(Activity activity) {
        String qq = LibHelper.getConfig().getString("service_qq");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("联系客服");
        if (qq.isEmpty()) {
            builder.setMessage("请通过“意见反馈”留言，我们会尽快处理").setPositiveButton("确定", null);
        } else {
            builder.setMessage("客服QQ：" + qq)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("复制", (d, w) -> {
                        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setPrimaryClip(ClipData.newPlainText("qq", qq));
                        Toast.makeText(activity, "已复制客服QQ", Toast.LENGTH_SHORT).show();
                    });
        }
        builder.show();
    }

    /** Members-only notice: "开通会员" runs openCallBack, "积分兑换" runs scoreCallBack. */
    public static void showVipDialog(Activity activity, String title, String msg,
                                     LibDialogListener openCallBack, LibDialogListener scoreCallBack) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton("积分兑换", (d, w) -> {
                    if (scoreCallBack != null) scoreCallBack.onClick();
                })
                .setPositiveButton("开通会员", (d, w) -> {
                    if (openCallBack != null) openCallBack.onClick();
                })
                .show();
    }
}
