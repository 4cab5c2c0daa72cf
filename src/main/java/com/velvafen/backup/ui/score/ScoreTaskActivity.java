/*
 * Points-task screen that shows the user's score and three tasks: daily sign-in, watching an ad,
 * and a store review. On start it loads a score config list and labels the three task titles from
 * entries 0, 1 and 2. Button clicks do nothing until that list has arrived. Sign-in and the ad
 * reward both go through addGold with an index into the list. A success stores the returned user
 * in Hawk and redraws the buttons from LoginUtil.getUserInfo. The review task opens
 * ScorePraiseActivity, and its ScorePraiseEvent triggers a refresh of the review button.
 */
package com.velvafen.backup.ui.score;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.User;
import com.velvafen.backup.bean.vo.UserVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.utils.LoginUtil;
import com.jie.tool.bean.event.TaskRewardEvent;
import com.jie.tool.util.LibMiscUtils;
import com.jie.tool.util.LibUIHelper;
import com.jie.tool.util.SoundUtil;
import com.jie.tool.util.ad.AdBannerUtil;
import com.jie.tool.util.ad.AdRewardUtil;
import com.jie.tool.util.ad.LibAdHelper;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ScoreTaskActivity extends BaseActivity {

    @BindView(R.id.count_my)
    TextView countMy;
    @BindView(R.id.title_sign)
    TextView titleSign;
    @BindView(R.id.sign)
    TextView sign;
    @BindView(R.id.title_video)
    TextView titleVideo;
    @BindView(R.id.video)
    TextView video;
    @BindView(R.id.title_praise)
    TextView titlePraise;
    @BindView(R.id.praise)
    TextView praise;
    @BindView(R.id.layout_video)
    RelativeLayout layoutVideo;
    /**
     * Null until scoreConfig succeeds. By index, 0 is sign-in, 1 is the ad video and 2 is the good
     * review, as read by initData, onClick and addGold.
     */
    private List<ScoreConfig> configList;

    public static void lunch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ScoreTaskActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_score_task;
    }

    @Override
    protected void initUI() {
        setToolBar(R.color.white, true);
        setActionTitle("积分任务");
        setTaskInfo();
        setPraiseInfo();
        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity);

        // The video row is hidden whenever LibAdHelper reports isVerify as true.
        layoutVideo.setVisibility(LibAdHelper.getInstance().isVerify() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        showProgressDialog("加载中，请稍后");
        // The dialog is hidden on both outcomes. After an error configList stays null, so the
        // onClick guard makes all three buttons inert.
        ScoreEngine.scoreConfig(new HttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject response, T bean) {
                hideProgressDialog();
                configList = ((ScoreConfigVo) bean).getData();
                // Reads entries 0 to 2 directly, so the response must contain at least three
                // configs.
                titleSign.setText("每日签到（" + configList.get(0).getScore() + "积分/天）");
                titleVideo.setText("看广告领积分（" + configList.get(1).getScore() + "积分/次）");
                titlePraise.setText("应用商店给五星好评（" + configList.get(2).getScore() + "积分）");
            }

            @Override
            public void onError() {
                hideProgressDialog();
            }
        });
    }

    @OnClick({R.id.sign, R.id.video, R.id.praise})
    public void onClick(View view) {
        // Every branch reads configList, so clicks are ignored until the config has loaded.
        if (configList == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.sign:
                addGold(0);
                break;
            case R.id.video:
                // No points are credited here; addGold(1) runs later from taskRewardEvent.
                new AdRewardUtil().getAd(activity);
                break;
            case R.id.praise:
                // The first button opens the app market and the second opens the screenshot
                // submission page; the text shows the points from config entry 2.
                LibUIHelper.showTowButtonDialog(activity, null, "提交五星好评并截图后通过审核后将获取" + configList.get(2).getScore() + "积分",
                        "跳转应用商店", "提交好评截图",
                        () -> {
                            LibMiscUtils.openMarket(activity);
                        }, () -> {
                            ScorePraiseActivity.lunch(activity);
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Shows the valid score, and disables and greys out the sign button once isSignAwarded is true
     * for the current user.
     */
    private void setTaskInfo() {
        countMy.setText("我的积分：" + LoginUtil.getUserInfo().getValidScore());

        if (LoginUtil.getUserInfo().isSignAwarded()) {
            sign.setText("已签到");
            sign.setClickable(false);
            sign.setTextColor(Color.parseColor("#a7a7a7"));
            sign.setBackgroundResource(R.drawable.lib_selector_btn_sign_unable);
        } else {
            sign.setText("签到");
            sign.setClickable(true);
            sign.setTextColor(Color.parseColor("#FFFFFF"));
            sign.setBackgroundResource(R.drawable.lib_selector_btn_sign_enable);
        }
    }

    /**
     * position indexes configList and supplies the award type. Only a sign-in (0) shows a progress
     * dialog, but both callbacks hide it anyway.
     */
    private void addGold(int position) {
        if (position == 0) {
            showProgressDialog("数据请求中...");
        }
        ScoreEngine.award(configList.get(position).getType(), null, new HttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject response, T bean) {
                hideProgressDialog();
                UserVo user = (UserVo) bean;
                // A null user or null data is treated as rate limiting: the "too frequent" toast
                // is shown and the stored user is left alone.
                if (user != null && user.getData() != null) {
                    Hawk.put("user_info", user.getData());
                    setTaskInfo();
                    SoundUtil.PlaySound(true, R.raw.gold);
                    // The points come from the same config entry, e.g. position 1 with a score of
                    // 10 shows a toast for 10 points.
                    showToast("恭喜获取" + configList.get(position).getScore() + "积分");
                    setTaskInfo();
                    setPraiseInfo();
                } else {
                    showToast("操作太频繁，请稍后再试");
                }
            }

            @Override
            public void onError() {
                hideProgressDialog();
            }
        });
    }

    /**
     * Status null means not started and 0 means under review. 1 means completed, and -1 means
     * failed, which stays clickable so the user can resubmit. Any other value leaves the button as
     * it was.
     */
    private void setPraiseInfo() {
        User user = LoginUtil.getUserInfo();
        if (user.getGoodCommentStatus() == null) {
            praise.setText("开始");
            praise.setClickable(true);
            praise.setTextColor(Color.parseColor("#FFFFFF"));
            praise.setBackgroundResource(R.drawable.lib_selector_btn_sign_enable);
        } else if (user.getGoodCommentStatus() == 0) {
            praise.setText("审核中");
            praise.setClickable(false);
            praise.setTextColor(Color.parseColor("#a7a7a7"));
            praise.setBackgroundResource(R.drawable.lib_selector_btn_sign_unable);
        } else if (user.getGoodCommentStatus() == 1) {
            praise.setText("已完成");
            praise.setClickable(false);
            praise.setTextColor(Color.parseColor("#a7a7a7"));
            praise.setBackgroundResource(R.drawable.lib_selector_btn_sign_unable);
        } else if (user.getGoodCommentStatus() == -1) {
            praise.setText("审核失败");
            praise.setClickable(true);
            praise.setTextColor(Color.parseColor("#FFFFFF"));
            praise.setBackgroundResource(R.drawable.lib_selector_btn_sign_enable);
        }
    }

    /**
     * Runs on the main thread because it changes views. It re-reads the user whose data
     * ScorePraiseActivity stored before posting the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScorePraiseEventEvent(ScorePraiseEvent msg) {
        setPraiseInfo();
    }

    /**
     * Calls the base handler first, then awards config entry 1, the ad-video task.
     */
    @Override
    public void taskRewardEvent(TaskRewardEvent msg) {
        super.taskRewardEvent(msg);
        addGold(1);
    }
}
