/*
 * Shows the account page: the user id, the login source, the last login time, and storage usage
 * for VIP users. setUserInfo reads LoginUtil and the LibSPUtil values stored at login. For VIP
 * users it calls getSpaceInfo, which fetches used and total space and fills the progress button
 * and labels. A pay event repeats both steps. Taps open the score, settings or upgrade screens.
 */
package com.velvafen.backup.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.User;
import com.velvafen.backup.bean.eventbus.PayEvent;
import com.velvafen.backup.bean.vo.SpaceInfoVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.engine.PhotoEngine;
import com.velvafen.backup.ui.BaseFragment;
import com.velvafen.backup.ui.common.SetActivity;
import com.velvafen.backup.ui.score.ScoreTaskActivity;
import com.velvafen.backup.utils.LoginUtil;
import com.velvafen.backup.utils.UIHelper;
import com.velvafen.backup.view.progressroundbutton.AnimDownloadProgressButton;
import com.jie.tool.util.LibSPUtil;
import com.jie.tool.util.StringUtil;
import com.jie.tool.util.TimeUtil;

import org.json.JSONObject;

public class UserInfoFragment extends BaseFragment {
    @BindView(R.id.current)
    TextView current;
    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.percent)
    TextView percent;
    @BindView(R.id.progress_btn)
    AnimDownloadProgressButton progressBtn;
    @BindView(R.id.space_layout)
    LinearLayout spaceLayout;
    @BindView(R.id.update_space)
    ImageView updateSpace;
    @BindView(R.id.uid)
    TextView uid;
    @BindView(R.id.fg_user_info_source)
    TextView fgUserInfoSource;
    @BindView(R.id.fg_user_info_time)
    TextView fgUserInfoTime;
    @BindView(R.id.source)
    RelativeLayout source;

    /**
     * 根据layout返回对应的布局id
     *
     */
    @Override
    protected int setContentLayout() {
        return R.layout.fg_user_info;
    }

    /**
     * 初始化界面
     */
    @Override
    protected void initUI(View v) {

    }

    @Override
    protected void initListener(View v) {
        // A long press copies the id to the clipboard. Returning true consumes the gesture so it
        // is not also handled as a click.
        uid.setOnLongClickListener(view -> {
            UIHelper.setClipboard(activity, uid.getText().toString());
            UIHelper.showToast("ID成功复制到粘贴板");
            return true;
        });
    }

    @Override
    protected void initData() {
        setUserInfo();
    }

    private void setUserInfo() {
        User user = LoginUtil.getUserInfo();
        uid.setText(user.getId());
        // The space section and the upgrade icon are visible only to VIP users.
        spaceLayout.setVisibility(LoginUtil.isVip() ? View.VISIBLE : View.GONE);
        updateSpace.setVisibility(LoginUtil.isVip() ? View.VISIBLE : View.GONE);
        // The source row is hidden only when getIsVip is 1 and the user is not SVIP; it is shown
        // in every other case, including non-VIP users.
        source.setVisibility((LoginUtil.getUserInfo().getIsVip() == 1 && !LoginUtil.isSVip()) ? View.GONE : View.VISIBLE);
        // A stored phone value marks a phone login. Otherwise a From of "QQ" shows QQ, and any
        // other value shows WeChat (微信).
        if (StringUtil.isNotEmpty(LibSPUtil.getInstance().getString("phone"))) {
            fgUserInfoSource.setText("手机");
        } else {
            fgUserInfoSource.setText(user.getFrom().equals("QQ") ? "QQ" : "微信");
        }
        // The same stored login_time is formatted as a date, then a morning/afternoon marker
        // followed directly by the time.
        fgUserInfoTime.setText(TimeUtil.getYearDayString(LibSPUtil.getInstance().getLong("login_time"))
                + " " + TimeUtil.getMorningAfternoon(LibSPUtil.getInstance().getLong("login_time")) + TimeUtil.getTimeString(LibSPUtil.getInstance().getLong("login_time")));
        if (LoginUtil.isVip()) {
            getSpaceInfo();
        }
    }

    private void getSpaceInfo() {
        PhotoEngine.getSpaceInfo(new HttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject object, T data) {
                SpaceInfoVo vo = (SpaceInfoVo) data;
                // The percentage is truncated toward zero; for example, 300 used of 1000 total
                // gives 30.0, which becomes 30.
                int usedPercent = (int) ((double) vo.getData().getUsed() / vo.getData().getTotal() * 100);
                // The button's progress is floored at 0.
                progressBtn.setProgressText(StringUtil.EMPTY, usedPercent < 0 ? 0f : usedPercent);
                current.setText(StringUtil.getSpace(vo.getData().getUsed()));
                total.setText(StringUtil.getSpace(vo.getData().getTotal()));
                percent.setText(usedPercent + "%");
            }

            @Override
            public void onError() {

            }
        });
    }

    @OnClick({R.id.score, R.id.set, R.id.update_space})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.score://积分
                ScoreTaskActivity.lunch(activity);
                break;
            case R.id.set:
                SetActivity.lunch(activity);
                break;
            case R.id.update_space:
                VipUpdateActivity.lunch(activity);
                break;
        }
    }

    @Override
    public void onPayEvent(PayEvent event) {
        super.onPayEvent(event);
        setUserInfo();
        // This runs regardless of VIP status, in addition to the call setUserInfo makes for VIP
        // users.
        getSpaceInfo();
    }
}
