/*
 * Shows the cloud and local call log counts and runs a two-way sync between them. The cloud count
 * and last sync time come from stored preferences, while the local count is read on a worker
 * thread. Permissions for reading and changing the call log gate loading and the local actions. A
 * sync first asks CallLogUtil which entries each side lacks, uploads the cloud additions through
 * CallEngine, then inserts the local additions on a worker and refreshes the screen. The callSyn
 * flag on the application marks a running sync, blocks a second start and lets onResume restore
 * the progress view.
 */
package com.velvafen.backup.ui.calllog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvafen.backup.Interface.SynCallLogListener;
import com.velvafen.backup.MyApplication;
import com.velvafen.backup.R;
import com.velvafen.backup.bean.LoginType;
import com.velvafen.backup.bean.ProgressState;
import com.velvafen.backup.bean.SynCallLog;
import com.velvafen.backup.bean.eventbus.CallLogCountEvent;
import com.velvafen.backup.bean.vo.CallSynVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.engine.CallEngine;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.utils.CallLogUtil;
import com.velvafen.backup.utils.UIHelper;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.jie.tool.bean.Perm;
import com.jie.tool.bean.PermType;
import com.jie.tool.util.LibAppUtils;
import com.jie.tool.util.LibSPUtil;
import com.jie.tool.util.LibUIHelper;
import com.jie.tool.util.TaskExecutor;
import com.jie.tool.util.TimeUtil;
import com.jie.tool.util.ad.AdBannerUtil;
import com.jie.tool.util.ad.AdBigInterUtil;
import com.jie.tool.util.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 通话记录同步界面
 *
 */
public class CallSynActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks{

    /**
     * tv_start starts a sync, tv_complete dismisses the finished state, and the progress bar shows
     * between them.
     */
    @BindView(R.id.cloud)          TextView cloud;
    @BindView(R.id.local)          TextView local;
    @BindView(R.id.tv_complete)    TextView tvComplete;
    @BindView(R.id.progress_bar)   CircleProgressBar progressBar;
    @BindView(R.id.tv_start)       TextView tvStart;
    @BindView(R.id.tv_time)        TextView tvTime;

    public static void lunch(Activity activity){
        Intent intent = new Intent();
        intent.setClass(activity, CallSynActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setToolBar(R.color.bg_gray, true);
        setActionTitle("通话记录同步");
        AdBigInterUtil.getJumpInter(activity);
        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity);
    }

    @Override
    protected void initData() {
        // Without both permissions nothing loads here; onPermissionsGranted does the loading once
        // the dialog grants them.
        if (hasPermissions()) {
            showProgressDialog("数据加载中");
            getData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // callSyn lives on the application object, so returning to this screen mid-sync shows
        // progress again rather than the start button.
        setProgressState(MyApplication.getInstance().callSyn ? ProgressState.PROGRESS : ProgressState.INITIAL);
        cloud.setText(String.valueOf(LibSPUtil.getInstance().getInt("call_cloud_count")));
        long synLong = LibSPUtil.getInstance().getLong("call_syn_time");
        // A stored time of 0 or less means no sync yet, so the placeholder text is shown instead
        // of a date and time.
        tvTime.setText(synLong > 0 ? TimeUtil.getYearDayString(synLong) + " "
                + TimeUtil.getMorningAfternoon(synLong) + TimeUtil.getTimeString(synLong) : "本机通话记录与云端记录同步");
    }

    @OnClick({R.id.tv_complete, R.id.cloud_layout, R.id.local_layout, R.id.tv_start})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cloud_layout:
                // The cloud list needs the account right for call logs and the local list needs
                // the call log permissions; both open the list in non-detail mode with no filter.
                if (UIHelper.hasJurisdiction(activity, LoginType.CALL_LOG)) {
                    CallLogCloudActivity.lunch(activity, null, null, false);
                }
                break;
            case R.id.local_layout:
                if (hasPermissions()) {
                    CallLogLocalActivity.lunch(activity, null, null, false);
                }
                break;
            case R.id.tv_start:
                if (hasPermissions()){
                    if (UIHelper.hasJurisdiction(activity, LoginType.CALL_LOG)){
                        // A tap while a sync is running does nothing, so a second sync is not
                        // started on top of it.
                        if (MyApplication.getInstance().callSyn) {
                            return;
                        } else {
                            UIHelper.showTowButtonDialog(activity, "确定同步通话记录？", "取消", "确定", null,() -> {
                                // The flag is set and progress shown only after the user confirms;
                                // each failure path below clears the flag and returns to the start
                                // button.
                                MyApplication.getInstance().callSyn = true;
                                setProgressState(ProgressState.PROGRESS);
                                CallLogUtil.synCallLog(activity, new SynCallLogListener() {
                                    @Override
                                    public void onSuccess(SynCallLog synCallLog) {
                                        // Runs once the differences are known. The entries the
                                        // cloud lacks are uploaded first, and the local inserts
                                        // follow only when the upload succeeds.
                                        CallEngine.synchro(CallLogUtil.getCallLogList(synCallLog.getAddCloud()), new HttpCallBack() {
                                            @Override
                                            public <T> void onSuccess(JSONObject object, T data) {
                                                ((CallSynVo)data).setCookies();
                                                // Inserting into the call log runs on a worker. The
                                                // screen is then updated on the UI thread, reloading
                                                // the local count and reading the cloud count and
                                                // sync time again from preferences.
                                                TaskExecutor.executeTask(activity, () -> {
                                                    CallLogUtil.addCallLog(synCallLog.getAddLocal());
                                                    LibAppUtils.runOnUI(() -> {
                                                        getData();
                                                        showToast("通话记录同步成功");
                                                        // On success the flag is cleared only after the
                                                        // local inserts finish, just before the complete
                                                        // state is shown.
                                                        MyApplication.getInstance().callSyn = false;
                                                        setProgressState(ProgressState.COMPLETE);
                                                        cloud.setText(String.valueOf(LibSPUtil.getInstance().getInt("call_cloud_count")));
                                                        long synLong = LibSPUtil.getInstance().getLong("call_syn_time");
                                                        tvTime.setText(synLong > 0 ? TimeUtil.getYearDayString(synLong) + " "
                                                                + TimeUtil.getMorningAfternoon(synLong) + TimeUtil.getTimeString(synLong) : "未同步");
                                                    });
                                                });
                                            }

                                            @Override
                                            public void onError() {
                                                // Upload failures and failures to work out the
                                                // differences end the same way: flag cleared, start
                                                // button back and a network toast.
                                                LibAppUtils.runOnUI(() -> {
                                                    MyApplication.getInstance().callSyn = false;
                                                    setProgressState(ProgressState.INITIAL);
                                                    showToast("同步失败，请检查网络");
                                                });
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError() {
                                        LibAppUtils.runOnUI(() -> {
                                            MyApplication.getInstance().callSyn = false;
                                            setProgressState(ProgressState.INITIAL);
                                            showToast("同步失败，请检查网络");
                                        });
                                    }
                                });
                            });
                        }
                    }
                }
                break;
            case R.id.tv_complete:
                // The complete button just returns the screen to its start state.
                setProgressState(ProgressState.INITIAL);
                break;
            default:
                break;
        }
    }

    public boolean hasPermissions() {
        List<Perm> perms = new ArrayList<>();
        perms.add(new Perm(PermType.CALL_LOG_READ, "通话记录同步需要读取通话记录权限"));
        perms.add(new Perm(PermType.CALL_LOG_MODIFY, "通话记录同步需要修改通话记录权限"));
        // Both permissions are requested together with their reasons; the returned value decides
        // whether loading and the local list go ahead.
        return LibUIHelper.showPermissionDialog(this, perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Does the same loading as initData, reached once the dialog's permissions are granted.
        showProgressDialog("数据加载中");
        getData();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showToast("请进入权限管理，打开读取通话记录权限和修改通话记录权限！");
    }

    final void getData(){
        // 云端通话记录数量
        cloud.setText(String.valueOf(LibSPUtil.getInstance().getInt("call_cloud_count")));
        // 本机通话记录数量
        TaskExecutor.executeTask(activity, () -> {
            // Counting the call log runs on the worker; only the TextView update goes back to the
            // UI thread.
            int callCount = CallLogUtil.getCallLogCount();
            hideProgressDialog();
            LibAppUtils.runOnUI(() -> local.setText(String.valueOf(callCount)));
        });
    }

    /** The local list posts this after deleting calls: the local count is read again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallLogCountEvent(CallLogCountEvent event) {
        getData();
    }

    /**
     * For the three states used here, exactly one view is visible: PROGRESS shows the bar,
     * COMPLETE the complete button, and INITIAL the start button.
     */
    final void setProgressState(ProgressState progressState){
        LibAppUtils.runOnUI(() -> {
            tvStart.setVisibility(progressState == ProgressState.INITIAL ? View.VISIBLE : View.GONE);
            tvComplete.setVisibility(progressState == ProgressState.COMPLETE ? View.VISIBLE : View.GONE);
            progressBar.setVisibility(progressState == ProgressState.PROGRESS ? View.VISIBLE : View.GONE);
        });
        // The bar is stepped from 0 to 50 in steps of 10 every 300 ms, ending at 1500 ms. Nothing
        // here moves it past 50, and the complete state hides it.
        if (progressState == ProgressState.PROGRESS) {
            tvTime.setText("同步进行中...");
            progressBar.setProgress(0);
            LibAppUtils.runOnUIDelayed(() -> progressBar.setProgress(10), 300);
            LibAppUtils.runOnUIDelayed(() -> progressBar.setProgress(20), 600);
            LibAppUtils.runOnUIDelayed(() -> progressBar.setProgress(30), 900);
            LibAppUtils.runOnUIDelayed(() -> progressBar.setProgress(40), 1200);
            LibAppUtils.runOnUIDelayed(() -> progressBar.setProgress(50), 1500);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_call_syn;
    }


}
