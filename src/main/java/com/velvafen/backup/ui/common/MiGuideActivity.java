package com.velvafen.backup.ui.common;

import android.app.Activity;
import android.content.Intent;

import com.velvafen.backup.R;
import com.velvafen.backup.ui.BaseActivity;

/**
 * Shown on Xiaomi phones with a Mi account before contacts are deleted on the phone: explains how
 * to turn off the Mi cloud's contact sync, which would otherwise bring deleted contacts back.
 */
public class MiGuideActivity extends BaseActivity {

    public static void lunch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MiGuideActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_mi_guide;
    }

    @Override
    protected void initUI() {
        setActionTitle("小米用户必读");
        setToolBar(R.color.white, true);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.complete).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
    }
}
