/*
 * Shows the number of user apps on the device, the stored cloud app count and the last sync time,
 * opens the local, cloud, restore and download screens, and runs a backup of apps to the cloud. A
 * backup passes from backUp to restoreApp to doRestoreApp: it fetches the cloud list, derives the
 * apps to send off the main thread, batch-checks which logos the server already has, uploads
 * icons, and then sends the list to the server. The shared application flag appSyn is set true
 * when a backup starts and reset false on each success or failure path. Labels are refreshed by
 * posting to mHandler, which reads the count that onResume's background task writes.
 */
package com.velvafen.backup.ui.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvafen.backup.Interface.AppListListener;
import com.velvafen.backup.MyApplication;
import com.velvafen.backup.R;
import com.velvafen.backup.bean.AppInfo;
import com.velvafen.backup.bean.LoginType;
import com.velvafen.backup.bean.ProgressState;
import com.velvafen.backup.bean.vo.AppCheckVo;
import com.velvafen.backup.bean.vo.AppRestoreVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.connect.UploadIcon;
import com.velvafen.backup.connect.UploadIconCallBack;
import com.velvafen.backup.engine.AppEngine;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.utils.AppInfoUtil;
import com.velvafen.backup.utils.UIHelper;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.jie.tool.util.LibAppUtils;
import com.jie.tool.util.LibSPUtil;
import com.jie.tool.util.LibUIHelper;
import com.jie.tool.util.SoundUtil;
import com.jie.tool.util.StringUtil;
import com.jie.tool.util.TaskExecutor;
import com.jie.tool.util.TimeUtil;
import com.jie.tool.util.ad.AdBannerUtil;
import com.jie.tool.util.ad.AdBigInterUtil;

import java.util.List;

import org.json.JSONObject;

public class AppSynActivity extends BaseActivity {
    @BindView(R.id.local)
    TextView local;
    @BindView(R.id.cloud)
    TextView cloud;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.progress_backup)
    CircleProgressBar progressBackup;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.tv_restore)
    TextView tvRestore;
    @BindView(R.id.tv_backup)
    TextView tvBackup;

    /**
     * Number of user apps, recomputed on a background task at each onResume and read by mHandler;
     * it stays 0 until the first count arrives.
     */
    private int count;

    public static void lunch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, AppSynActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_app_syn;
    }

    @Override
    protected void initUI() {
        setToolBar(R.color.bg_gray, true);
        setActionTitle("APP同步");
        setProgressState(ProgressState.INITIAL);
    }

    @Override
    protected void initData() {
        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity);
        AdBigInterUtil.getJumpInter(activity);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counting runs off the main thread, and the empty message hands the label refresh to
        // mHandler once count is set.
        TaskExecutor.executeTask(activity, () -> {
            count = AppInfoUtil.getUserAppCount();
            mHandler.sendEmptyMessage(0);
        });
    }

    @OnClick({R.id.download_manager, R.id.tv_complete, R.id.tv_restore, R.id.tv_backup, R.id.local_layout, R.id.cloud_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.download_manager:
                // The download manager, cloud, backup and restore entries all require app-module
                // login permission; the local list does not.
                if (UIHelper.hasJurisdiction(activity, LoginType.APP)) {
                    AppDownloadActivity.lunch(activity);
                }
                break;
            case R.id.tv_complete:
                setProgressState(ProgressState.INITIAL);
                break;
            case R.id.local_layout:
                AppLocalActivity.lunch(activity);
                break;
            case R.id.cloud_layout:
                if (UIHelper.hasJurisdiction(activity, LoginType.APP)) {
                    AppCloudActivity.lunch(activity);
                }
                break;
            case R.id.tv_backup:
                if (UIHelper.hasJurisdiction(activity, LoginType.APP)) {
                    // Backup starts only after the user confirms in the two-button dialog;
                    // cancelling does nothing.
                    LibUIHelper.showTowButtonDialog(activity, null, "确定备份APP到云端吗？", "取消", "确定", null, () -> backUp());
                }
                break;
            case R.id.tv_restore:
                if (UIHelper.hasJurisdiction(activity, LoginType.APP)) {
                    AppRevertActivity.lunch(activity);
                }
                break;
        }
    }

    /**
     * Marks a sync in progress on the application object before any network work and shows the
     * progress state. A failure while fetching the cloud list resets the flag and the UI in the
     * same way as failures in the later steps.
     */
    private void backUp() {
        MyApplication.getInstance().appSyn = true;
        showToast("开始备份,请耐心等候备份完成");
        setProgressState(ProgressState.PROGRESS);
        AppInfoUtil.getCloudApp(new AppListListener() {
            @Override
            public void onSuccess(List<AppInfo> appInfos) {
                restoreApp(appInfos);
            }

            @Override
            public void onError() {
                MyApplication.getInstance().appSyn = false;
                setProgressState(ProgressState.INITIAL);
                mHandler.sendEmptyMessage(0);
                showToast("备份失败");
            }
        });
    }

    private void restoreApp(List<AppInfo> cloudApps) {
        TaskExecutor.executeTask(activity, () -> {
            // The list to send is derived from the cloud apps; when it is empty, the logo check is
            // skipped and the empty list goes straight on to doRestoreApp.
            List<AppInfo> appList = AppInfoUtil.getAddAppList(cloudApps);
            if (appList.size() == 0) {
                doRestoreApp(appList);
            } else {
                AppEngine.batchCheck(appList, new HttpCallBack() {
                    @Override
                    public <T> void onSuccess(JSONObject jsonObject, T t) {
                        AppCheckVo appCheckVo = (AppCheckVo) t;
                        if (StringUtil.isNotEmpty(appCheckVo.getData())) {
                            // "1" at an index means the server already has that app's logo
                            String[] hasLogo = appCheckVo.getData().split(",");
                            // Flags are matched by position, so the reply must list them in
                            // appList order; for data "1,0,1", items 0 and 2 lose their logo and
                            // item 1 keeps it.
                            for (int i = 0; i < hasLogo.length; i++) {
                                if (hasLogo[i].equals("1")) {
                                    appList.get(i).setAppLogo(null);
                                }
                            }
                        }
                        doRestoreApp(appList);
                    }

                    @Override
                    public void onError() {
                        // A failed check is not fatal: the list is sent with its logos as they
                        // were before the check.
                        doRestoreApp(appList);
                    }
                });
            }
        });
    }


    /**
     * Uploads icons first and calls the server restore only after the upload completes, so a
     * failed upload never reaches the restore call. Every end path clears appSyn and refreshes the
     * labels through mHandler.
     */
    final void doRestoreApp(List<AppInfo> appList) {
        new UploadIcon().upload(activity, appList, new UploadIconCallBack() {
            @Override
            public void onComplete() {
                AppEngine.restoreApp(appList, new HttpCallBack() {
                    @Override
                    public <T> void onSuccess(JSONObject jsonObject, T t) {
                        MyApplication.getInstance().appSyn = false;
                        AppRestoreVo appRestoreVo = (AppRestoreVo) t;
                        // Cookies from the response are stored before the completion UI is shown;
                        // the sound plays only when the open_sound preference is true, which
                        // defaults to false.
                        appRestoreVo.setCookies();
                        setProgressState(ProgressState.COMPLETE);
                        showToast("备份完成");
                        mHandler.sendEmptyMessage(0);
                        SoundUtil.PlaySound(LibSPUtil.getInstance().getBoolean("open_sound", false), R.raw.complete);
                    }

                    @Override
                    public void onError() {
                        MyApplication.getInstance().appSyn = false;
                        setProgressState(ProgressState.INITIAL);
                        mHandler.sendEmptyMessage(0);
                        showToast("备份失败");
                    }
                });
            }

            @Override
            public void onError() {
                MyApplication.getInstance().appSyn = false;
                setProgressState(ProgressState.INITIAL);
                mHandler.sendEmptyMessage(0);
                showToast("备份失败");
            }
        });
    }

    /**
     * Visibility swaps run on the UI thread: INITIAL shows the backup button, COMPLETE the done
     * button and PROGRESS the circular bar, each hiding the other two.
     */
    private void setProgressState(ProgressState state) {
        LibAppUtils.runOnUI(() -> {
            tvBackup.setVisibility(state == ProgressState.INITIAL ? View.VISIBLE : View.GONE);
            tvComplete.setVisibility(state == ProgressState.COMPLETE ? View.VISIBLE : View.GONE);
            progressBackup.setVisibility(state == ProgressState.PROGRESS ? View.VISIBLE : View.GONE);
        });
        if (state == ProgressState.PROGRESS) {
            tvTime.setText("同步进行中...");
            progressBackup.setProgress(0);
            // The bar steps up by 10 every 100 ms, so it reaches 50 at 500 ms and rests there
            // until the state changes; it is not tied to real progress.
            LibAppUtils.runOnUIDelayed(() -> progressBackup.setProgress(10), 100L);
            LibAppUtils.runOnUIDelayed(() -> progressBackup.setProgress(20), 200L);
            LibAppUtils.runOnUIDelayed(() -> progressBackup.setProgress(30), 300L);
            LibAppUtils.runOnUIDelayed(() -> progressBackup.setProgress(40), 400L);
            LibAppUtils.runOnUIDelayed(() -> progressBackup.setProgress(50), 500L);
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Ignores the message code; any message re-reads count, the stored cloud count and the
            // last sync time.
            long lastSynTime = LibSPUtil.getInstance().getLong("app_syn_time");
            local.setText(String.valueOf(count));
            cloud.setText(String.valueOf(LibSPUtil.getInstance().getInt("app_cloud_count")));
            // A positive stored time is formatted as date, a morning/afternoon marker and time;
            // zero or less shows a restore prompt instead.
            String synTime = lastSynTime > 0 ? TimeUtil.getYearDayString(lastSynTime) + " " + TimeUtil.getMorningAfternoon(lastSynTime) + TimeUtil.getTimeString(lastSynTime) : "将云端APP恢复到手机";
            tvTime.setText(synTime);
        }
    };
}
