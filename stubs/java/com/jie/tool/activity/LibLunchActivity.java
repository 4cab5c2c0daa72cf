// Stand-in for the maker's library com.jie.tool: base of the app's launch screen (protocol dialog, permissions, start-up hooks).
package com.jie.tool.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.jie.tool.Interface.ParamInitListener;
import com.jie.tool.LibHelper;
import com.jie.tool.bean.Perm;
import com.jie.tool.util.ad.AdSplashUtil;
import com.jie.tool.util.easypermissions.EasyPermissions;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public abstract class LibLunchActivity extends AppCompatActivity {

    private static final int REQUEST_PERMISSION = 10002;

    /** Full-screen background view (the content view). */
    protected View bg;
    /** Set by the subclass in initUI: message 0 enters the app, message 1 ends the splash ad. */
    protected Handler handler;
    /** Intent extra "restart": the screen only shows the splash ad. */
    protected boolean restart;
    /** Splash ad: shows nothing and then sends message 1 on handler. */
    protected AdSplashUtil adSplashUtil;

    private ParamInitListener pendingListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bg = new FrameLayout(this);
        setContentView(bg, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        restart = getIntent().getBooleanExtra("restart", false);
        adSplashUtil = new AdSplashUtil(() -> {
            if (handler != null) handler.sendEmptyMessage(1);
        });
        initAdConfig();
        initUI();
        initData();
    }

    protected abstract void initUI();

    protected abstract void initData();

    /** Applies the stored ad settings. */
    protected void initAdConfig() {
    }

    /** Loads the start-up parameters and calls listener.init() when done. */
    protected abstract void initProtocol(ParamInitListener listener);

    /**
     * Without an earlier consent (Hawk "agree_protocol"), shows the user agreement and the reasons
     * of perms: "不同意" closes the screen, "同意" stores the consent. Then the missing permissions
     * of perms are requested and, whatever the answer, initProtocol runs with listener, or when
     * listener is null with one that sends message 0 on handler.
     */
    protected void showProtocol(Activity activity, List<Perm> perms, ParamInitListener listener) {
        ParamInitListener next = listener != null ? listener : () -> {
            if (handler != null) handler.sendEmptyMessage(0);
        };
        if (Hawk.get("agree_protocol", false)) {
            requestThenInit(activity, perms, next);
            return;
        }
        StringBuilder msg = new StringBuilder("感谢您使用").append(LibHelper.getAppName())
                .append("！\n我们非常重视您的个人信息和隐私保护。请您在使用前仔细阅读《用户协议》和《隐私政策》。"
                        + "联系人、通话记录、短信等数据只在您授权并主动操作时读取，用于备份和恢复。");
        if (perms != null) {
            for (Perm perm : perms) {
                msg.append("\n· ").append(perm.getReason());
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setMessage(msg)
                .setCancelable(false)
                .setNegativeButton("不同意", (d, w) -> activity.finish())
                .setPositiveButton("同意", (d, w) -> {
                    Hawk.put("agree_protocol", true);
                    requestThenInit(activity, perms, next);
                })
                .show();
    }

    private void requestThenInit(Activity activity, List<Perm> perms, ParamInitListener next) {
        List<String> missing = new ArrayList<>();
        if (perms != null) {
            for (Perm perm : perms) {
                String name = perm.getType().getPermission();
                if (!EasyPermissions.hasPermissions(activity, name)) missing.add(name);
            }
        }
        if (missing.isEmpty()) {
            initProtocol(next);
        } else {
            pendingListener = next;
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION && pendingListener != null) {
            ParamInitListener next = pendingListener;
            pendingListener = null;
            initProtocol(next);
        }
    }
}
