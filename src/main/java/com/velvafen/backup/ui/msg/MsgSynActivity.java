/*
 * Shows the SMS sync screen with the last backup time, the number of received messages on the
 * device and the cloud count, and sends taps to the backup, local list and cloud list screens.
 * onResume and onPermissionsGranted each count messages in a TaskExecutor task, store the result
 * in count, then post an empty message so mHandler refreshes the three text views. The last sync
 * time and the cloud count are read from LibSPUtil under "msg_syn_time" and "msg_cloud_count". The
 * start and local taps need read-SMS permission through hasPermissions, and the start and cloud
 * taps also need UIHelper.hasJurisdiction for LoginType.MSG.
 */
package com.velvafen.backup.ui.msg;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.LoginType;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.utils.MsgUtil;
import com.velvafen.backup.utils.UIHelper;
import com.jie.tool.bean.Perm;
import com.jie.tool.bean.PermType;
import com.jie.tool.util.LibSPUtil;
import com.jie.tool.util.LibUIHelper;
import com.jie.tool.util.TaskExecutor;
import com.jie.tool.util.TimeUtil;
import com.jie.tool.util.ad.AdBannerUtil;
import com.jie.tool.util.ad.AdBigInterUtil;
import com.jie.tool.util.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.List;

public class MsgSynActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.local)
    TextView local;
    @BindView(R.id.cloud)
    TextView cloud;

    /**
     * Received-message count from the latest background count. The task writes it and mHandler
     * reads it when the message arrives.
     */
    private int count;

    /**
     * Created with the activity, so handleMessage runs on that thread and may touch views. Any
     * message, whatever its what, triggers a full refresh.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            long time = LibSPUtil.getInstance().getLong("msg_syn_time");
            // A stored time of zero or less shows the prompt text. Otherwise it shows the date, a
            // space, then the morning/afternoon marker joined straight to the time string.
            tvTime.setText(time > 0 ? (TimeUtil.getYearDayString(time) + " " + TimeUtil.getMorningAfternoon(time) + TimeUtil.getTimeString(time)) :
                    "备份本机短信到云端");
            cloud.setText(String.valueOf(LibSPUtil.getInstance().getInt("msg_cloud_count")));
            local.setText(String.valueOf(count));
        }
    };

    /**
     * Starts this screen with a plain explicit intent and no extras.
     */
    public static void lunch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MsgSynActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_msg_syn;
    }

    @Override
    protected void initUI() {
        setToolBar(R.color.bg_gray, true);
        setActionTitle("短信同步");
    }

    @Override
    protected void initData() {
        // Called only so the permission dialog appears on entry. The result is ignored, and a
        // grant arrives later through onPermissionsGranted.
        hasPermissions();

        //插页广告
        AdBigInterUtil.getJumpInter(activity);
        //横幅广告
        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity, null);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counting again on each resume refreshes the numbers after returning from the backup or
        // list screens.
        TaskExecutor.executeTask(activity, () -> {
            count = MsgUtil.getReceiverMsgCount(activity);
            mHandler.sendEmptyMessage(0);
        });

    }

    @OnClick({R.id.tv_start, R.id.local_layout, R.id.cloud_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start:
                // Without read-SMS permission the tap ends here. The jurisdiction check runs only
                // after permission is available.
                if (!hasPermissions())
                    return;
                if (UIHelper.hasJurisdiction(activity, LoginType.MSG)) {
                    MsgBackupActivity.lunch(activity);
                }
                break;
            case R.id.local_layout:
                if (hasPermissions())
                    MsgLocalActivity.lunch(activity);
                break;
            // The cloud list is gated only by jurisdiction, with no SMS permission check.
            case R.id.cloud_layout:
                if (UIHelper.hasJurisdiction(activity, LoginType.MSG))
                    MsgCloudActivity.lunch(activity);

                break;
        }
    }

    /**
     * Builds a one-item request for MSG_READ with its reason text and returns the dialog helper's
     * result. Callers treat true as "permission available, go on".
     */
    public boolean hasPermissions() {
        List<Perm> lists = new ArrayList<>();
        lists.add(new Perm(PermType.MSG_READ, "短信同步需要读取短信权限"));
        return LibUIHelper.showPermissionDialog(this, lists);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to EasyPermissions is what makes it call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Same counting and refresh as onResume, so the local count appears as soon as reading is
        // allowed.
        TaskExecutor.executeTask(activity, () -> {
            count = MsgUtil.getReceiverMsgCount(activity);
            mHandler.sendEmptyMessage(0);
        });
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showToast("请进入权限管理，打开读取短信权限！");
    }
}
