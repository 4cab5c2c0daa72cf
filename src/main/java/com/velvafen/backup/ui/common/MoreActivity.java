/*
 * Shows the More screen, with a white toolbar and a QR-code entry that opens QrCodeActivity.
 */
package com.velvafen.backup.ui.common;

import android.app.Activity;
import android.content.Intent;

import com.velvafen.backup.R;
import com.velvafen.backup.ui.BaseActivity;

/**
 * "More" from the main screen: the screens that have no other entry (the QR-code share page).
 */
public class MoreActivity extends BaseActivity {

    /**
     * Any Activity can start it, and the caller stays beneath it on the back stack.
     */
    public static void lunch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MoreActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_more;
    }

    @Override
    protected void initUI() {
        setActionTitle("更多");
        setToolBar(R.color.white, true);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.qr_code).setOnClickListener(v -> QrCodeActivity.lunch(activity));
    }

    @Override
    protected void initData() {
    }
}
