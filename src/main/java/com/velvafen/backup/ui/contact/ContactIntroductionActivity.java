/*
 * Shows one of three introduction layouts chosen by an int passed in the launch intent, with a
 * back control that closes the screen.
 */
package com.velvafen.backup.ui.contact;

import android.app.Activity;
import android.content.Intent;

import butterknife.OnClick;

import com.velvafen.backup.R;
import com.velvafen.backup.ui.BaseActivity;

public class ContactIntroductionActivity extends BaseActivity {
    private static final String TYPE = "type";

    private int type = 0;

    public static void lunch(Activity activity, int type) {
        Intent intent = new Intent();
        intent.putExtra(TYPE, type);
        intent.setClass(activity, ContactIntroductionActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        // The type is read here because the layout must be known when setContentLayout is called.
        // 0 or a missing extra gives the backup layout, 1 gives restore, and any other value, such
        // as 2 or -1, gives the mix layout.
        type = getIntent().getIntExtra(TYPE, 0);
        return type == 0 ? R.layout.act_contact_introduction_backup : type == 1 ? R.layout.act_contact_introduction_restore : R.layout.act_contact_introduction_mix;
    }

    @Override
    protected void initUI() {

        setActionTitle("详细介绍");
        setToolBar(R.color.white, true);
    }

    /**
     * ButterKnife binds the back view's click to this method, which simply ends the activity.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }
}
