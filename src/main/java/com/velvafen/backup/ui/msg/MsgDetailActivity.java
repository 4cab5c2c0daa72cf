/*
 * Shows a single message full-screen: its sender as the title, its text, and the time it was
 * received. The Msg object comes in through the launching Intent and is read back with
 * getSerializableExtra in initData.
 */
package com.velvafen.backup.ui.msg;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.Msg;
import com.velvafen.backup.ui.BaseActivity;
import com.jie.tool.util.TimeUtil;
import com.jie.tool.util.ad.AdBannerUtil;

public class MsgDetailActivity extends BaseActivity {

    private static final String MSG = "msg";

    private TextView content;
    private TextView time;
    private Msg msg;

    public static void lunch(Activity context, Msg msg) {
        Intent intent = new Intent();
        intent.putExtra(MSG, msg);
        intent.setClass(context, MsgDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_msg_detail;
    }

    @Override
    protected void initUI() {
        setToolBar(R.color.white, true);
        content = findViewById(R.id.content);
        time = findViewById(R.id.day);
        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity, null);
    }

    @Override
    protected void initData() {
        msg = (Msg) getIntent().getSerializableExtra(MSG);
        content.setText(msg.getContent());
        setActionTitle(msg.getFromName());
        // The time reads as a year-and-day part, then a space, then a morning/afternoon marker
        // followed directly by the clock time, all taken from the one acceptTime value.
        String timeShow = TimeUtil.getYearDayString(msg.getAcceptTime()) +  " " + TimeUtil.getMorningAfternoon(msg.getAcceptTime()) + TimeUtil.getTimeString(msg.getAcceptTime());
        time.setText(timeShow);
    }

    @Override
    protected void initListener() {

    }
}
