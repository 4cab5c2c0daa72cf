/*
 * Shows a static QR-code sharing screen: lunch starts it, initUI sets the title and white toolbar,
 * and the act_qr_code layout supplies what is shown, since the data and listener hooks are empty.
 */
package com.velvafen.backup.ui.common;

import android.app.Activity;
import android.content.Intent;

import com.velvafen.backup.R;
import com.velvafen.backup.ui.BaseActivity;

public class QrCodeActivity extends BaseActivity {
    public static void lunch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, QrCodeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setActionTitle("二维码分享");
        setToolBar(R.color.white, true);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_qr_code;
    }
}
