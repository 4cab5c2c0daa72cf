/*
 * Runs the contact sync screen, which offers three operations: back up local contacts to the
 * cloud, restore the phone from the cloud, and merge the two sides. Each operation first asks a
 * ContactUtil sync method to compute a SynPhone diff, then sends the cloud-side lists through
 * ContactEngine, then edits local contacts on a worker thread. Three flags on the MyApplication
 * singleton mark which operation is running; they block new starts and let onResume redraw a
 * running bar after the screen is reopened. Worker threads post to mHandler, which reads
 * timestamps and the cloud count from LibSPUtil and refreshes the labels.
 */
package com.velvafen.backup.ui.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvafen.backup.Interface.ContactOperationListener;
import com.velvafen.backup.Interface.SynPhoneListener;
import com.velvafen.backup.MyApplication;
import com.velvafen.backup.R;
import com.velvafen.backup.bean.LoginType;
import com.velvafen.backup.bean.ProgressState;
import com.velvafen.backup.bean.SynPhone;
import com.velvafen.backup.bean.vo.ContactBackUpVo;
import com.velvafen.backup.bean.vo.ContactWriteHistoryVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.engine.ContactEngine;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.utils.ContactUtil;
import com.velvafen.backup.utils.LoginUtil;
import com.velvafen.backup.utils.UIHelper;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.jie.tool.bean.Perm;
import com.jie.tool.bean.PermType;
import com.jie.tool.util.LibAppUtils;
import com.jie.tool.util.LibSPUtil;
import com.jie.tool.util.LibUIHelper;
import com.jie.tool.util.SoundUtil;
import com.jie.tool.util.TaskExecutor;
import com.jie.tool.util.TimeUtil;
import com.jie.tool.util.ad.AdBannerUtil;
import com.jie.tool.util.ad.AdBigInterUtil;
import com.jie.tool.util.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Also serves as its own permission callback, click handler and ContactOperationListener, so
 * ContactUtil reports per-item progress straight into this instance.
 */
public class ContactSynActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks, ContactOperationListener {
    /**
     * Left at the default of 0, so it differs from MSG_CONTACT_SYN, which is 1; handleMessage
     * takes the same refresh path for both.
     */
    private static int MSG_CONTACT_COUNT;
    private static int MSG_CONTACT_SYN = 1;
    @BindView(R.id.cloud)
    TextView cloud;
    @BindView(R.id.local)
    TextView local;
    @BindView(R.id.backup_progress)
    CircleProgressBar backupProgress;
    @BindView(R.id.backup_start)
    TextView backupStart;
    @BindView(R.id.backup_complete)
    TextView backupComplete;
    @BindView(R.id.restore_progress)
    CircleProgressBar restoreProgress;
    @BindView(R.id.restore_start)
    TextView restoreStart;
    @BindView(R.id.restore_complete)
    TextView restoreComplete;
    @BindView(R.id.mix_progress)
    CircleProgressBar mixProgress;
    @BindView(R.id.mix_complete)
    TextView mixComplete;
    @BindView(R.id.mix_start)
    TextView mixStart;
    @BindView(R.id.tv_backup_time)
    TextView tvBackupTime;
    @BindView(R.id.tv_restore_time)
    TextView tvRestoreTime;
    @BindView(R.id.tv_mix_time)
    TextView tvMixTime;
    /**
     * Local contact count from ContactUtil.getPhoneCount; worker threads write it before posting
     * to mHandler, and the click checks for 0 and the 1000 limit read it.
     */
    private int count;
    /**
     * Number of onSuccess callbacks received during the current restore or merge; each
     * setXxxProgressState(PROGRESS) call resets it to 0.
     */
    private int synPosition;
    /**
     * Expected number of local operations for the running restore or merge, used as the
     * denominator for the progress bar; it is reset to 0 before each run and filled in just before
     * the local writes begin.
     */
    private int synTotal;
    /**
     * Created while the activity is being built, so it is tied to the main looper; worker threads
     * send messages here so that view updates happen on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_CONTACT_COUNT) {
                long back = LibSPUtil.getInstance().getLong("contact_backup_time");
                long restore = LibSPUtil.getInstance().getLong("contact_restore_time");
                long mix = LibSPUtil.getInstance().getLong("contact_mix_time");
                // A stored time above 0 is shown as date, morning/afternoon marker and time; 0,
                // which means the operation has never finished, shows a fixed hint instead.
                tvBackupTime.setText(back > 0 ? TimeUtil.getYearDayString(back) + " " + TimeUtil.getMorningAfternoon(back) + TimeUtil.getTimeString(back) : "以本地为准备份到云端");
                tvRestoreTime.setText(restore > 0 ? TimeUtil.getYearDayString(restore) + " " + TimeUtil.getMorningAfternoon(restore) + TimeUtil.getTimeString(restore) : "将云端最新记录恢复到本机");
                tvMixTime.setText(mix > 0 ? TimeUtil.getYearDayString(mix) + " " + TimeUtil.getMorningAfternoon(mix) + TimeUtil.getTimeString(mix) : "本机和云端联系人合并去重");
                // The cloud count comes only from shared preferences and is not fetched here, so
                // it shows whatever value was last written under "contact_cloud_count".
                cloud.setText(String.valueOf(LibSPUtil.getInstance().getInt("contact_cloud_count")));
                local.setText(String.valueOf(count));
            } else {
                long back = LibSPUtil.getInstance().getLong("contact_backup_time");
                long restore = LibSPUtil.getInstance().getLong("contact_restore_time");
                long mix = LibSPUtil.getInstance().getLong("contact_mix_time");
                tvBackupTime.setText(back > 0 ? TimeUtil.getYearDayString(back) + " " + TimeUtil.getMorningAfternoon(back) + TimeUtil.getTimeString(back) : "以本地为准备份到云端");
                tvRestoreTime.setText(restore > 0 ? TimeUtil.getYearDayString(restore) + " " + TimeUtil.getMorningAfternoon(restore) + TimeUtil.getTimeString(restore) : "将云端最新记录恢复到本机");
                tvMixTime.setText(mix > 0 ? TimeUtil.getYearDayString(mix) + " " + TimeUtil.getMorningAfternoon(mix) + TimeUtil.getTimeString(mix) : "本机和云端联系人合并去重");
                cloud.setText(String.valueOf(LibSPUtil.getInstance().getInt("contact_cloud_count")));
                local.setText(String.valueOf(count));
            }
        }
    };

    /**
     * Starts this screen from the given activity with an explicit intent; no extras are passed.
     */
    public static void lunch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ContactSynActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_contact_syn;
    }

    @Override
    protected void initUI() {
        setToolBar(R.color.bg_gray, true);
        setActionTitle("联系人同步");
        setRightText("回收站");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Asks for permissions first; the ad calls that follow do not depend on the result.
        hasPermissions();
        AdBigInterUtil.getJumpInter(activity);
        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity, null);

    }

    /**
     * Requests both contact read and contact modify. The return value of
     * LibUIHelper.showPermissionDialog gates opening the local contact list, and answers arrive
     * through the EasyPermissions callbacks below.
     */
    public boolean hasPermissions() {
        List<Perm> perms = new ArrayList<>();
        perms.add(new Perm(PermType.CONTACT_READ, "联系人同步需要读取联系人权限"));
        perms.add(new Perm(PermType.CONTACT_MODIFY, "联系人同步需要修复联系人权限"));
        return LibUIHelper.showPermissionDialog(this, perms);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The flags outlive this activity, so a sync started before the screen was left shows a
        // progress bar again on return instead of a start button.
        setBackupProgressState(MyApplication.getInstance().contactSynBackup ? ProgressState.PROGRESS : ProgressState.INITIAL);
        setRestoreProgressState(MyApplication.getInstance().contactSynRestore ? ProgressState.PROGRESS : ProgressState.INITIAL);
        setMixProgressState(MyApplication.getInstance().contactSynMix ? ProgressState.PROGRESS : ProgressState.INITIAL);
        // Counting contacts queries the provider, so it runs through TaskExecutor, and the handler
        // then draws the result on the UI thread.
        TaskExecutor.executeTask(activity, () -> {
            count = ContactUtil.getPhoneCount(activity);
            mHandler.sendEmptyMessage(MSG_CONTACT_COUNT);
        });
    }

    @Override
    public void onRightTextClick(View view) {
        super.onRightTextClick(view);
        ContactHistoryActivity.lunch(activity);
    }

    /**
     * Butter Knife routes every listed view id here; ids without a case do nothing.
     */
    @OnClick({R.id.local_layout, R.id.cloud_layout, R.id.backup_start, R.id.backup_complete, R.id.contact_manager, R.id.restore_complete, R.id.restore_start, R.id.mix_complete, R.id.mix_start})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.local_layout:
                if (hasPermissions()) {
                    ContactLocalActivity.lunch(activity);
                }
                break;
            case R.id.cloud_layout:
                ContactCloudActivity.lunch(activity);
                break;
            case R.id.backup_start:
                // Stops any of the three operations from starting while another is running,
                // because they share synPosition and synTotal and all edit the same contacts.
                if (MyApplication.getInstance().contactSynBackup || MyApplication.getInstance().contactSynRestore || MyApplication.getInstance().contactSynMix) {
                    return;
                }
                // An empty phone gets an explanation dialog. More than 1000 contacts without VIP
                // opens the VIP prompt: 1001 contacts shows the prompt, while 1000 goes on to the
                // confirmation dialog.
                if (count == 0) {
                    UIHelper.showOneButtonDialog(activity, null, "本地联系人为空，请先还原联系人", "我知道了", null);
                } else if (count > 1000 && !LoginUtil.isVip()) {
                    UIHelper.getVip(activity, LoginType.CONTACT_SYN_LIMIT);
                } else {
                    // backUpContact runs only after the user confirms in the two-button dialog;
                    // cancelling leaves every flag unchanged.
                    UIHelper.showTowButtonDialog(activity, null, "确定以本机为准，备份通讯录？", "取消", "确定", 0, null, () -> {
                        backUpContact();
                    });
                }
                break;
            case R.id.backup_complete:
                // The complete label acts as a dismiss button that brings back the start button.
                setBackupProgressState(ProgressState.INITIAL);
                break;
            case R.id.restore_start:
                if (MyApplication.getInstance().contactSynBackup || MyApplication.getInstance().contactSynRestore || MyApplication.getInstance().contactSynMix) {
                    return;
                }
                // Restore needs a non-zero stored cloud count. Unlike backup and merge, it has no
                // 1000-contact VIP check.
                if (LibSPUtil.getInstance().getInt("contact_cloud_count") == 0) {
                    UIHelper.showOneButtonDialog(activity, null, "云端联系人为空，请先备份联系人", "我知道了", null);
                } else {
                    UIHelper.showTowButtonDialog(activity, null, "确定以云端为准，还原通讯录？", "取消", "确定", 1, null, () -> {
                        restoreCloudContact();
                    });
                }

                break;
            case R.id.restore_complete:
                setRestoreProgressState(ProgressState.INITIAL);
                break;
            case R.id.mix_start:
                if (MyApplication.getInstance().contactSynBackup || MyApplication.getInstance().contactSynRestore || MyApplication.getInstance().contactSynMix) {
                    return;
                }
                // Merge checks both limits: the cloud count must be non-zero, and a non-VIP user
                // is held to 1000 local contacts.
                if (LibSPUtil.getInstance().getInt("contact_cloud_count") == 0) {
                    UIHelper.showOneButtonDialog(activity, null, "云端联系人为空，请先备份联系人", "我知道了", null);
                } else if (count > 1000 && !LoginUtil.isVip()) {
                    UIHelper.getVip(activity, LoginType.CONTACT_SYN_LIMIT);
                } else {
                    UIHelper.showTowButtonDialog(activity, null, "确定本机和云端合并去重？", "取消", "确定", 2, null, () -> {
                        restoreMixContact();
                    });
                }

                break;
            case R.id.mix_complete:
                setMixProgressState(ProgressState.INITIAL);
                break;
            case R.id.contact_manager:
                ContactManagerActivity.lunch(activity);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the platform result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this instance.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Counts again once access is granted, because a count taken before the grant may have
        // been 0.
        TaskExecutor.executeTask(activity, () -> {
            count = ContactUtil.getPhoneCount(activity);
            mHandler.sendEmptyMessage(MSG_CONTACT_COUNT);
        });
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showToast("请进入权限管理，打开读取联系人和修改联系人权限");
    }

    @Override
    public void onBackPressed() {
        // Leaving the screen is never blocked; when a sync is running, the user is only told that
        // it continues in the background.
        if (MyApplication.getInstance().contactSynBackup || MyApplication.getInstance().contactSynRestore || MyApplication.getInstance().contactSynMix) {
            showToast("联系人后台同步中");
        }
        super.onBackPressed();
    }

    @Override
    public void onLeftClick(View v) {
        if (MyApplication.getInstance().contactSynBackup || MyApplication.getInstance().contactSynRestore || MyApplication.getInstance().contactSynMix) {
            showToast("联系人后台同步中");
        }
        super.onLeftClick(v);
    }

    /**
     * Left empty; the bars advance only through onSuccess.
     */
    @Override
    public void onProgress(boolean mix, int progress) {

    }

    /**
     * Called by ContactUtil from the worker thread for each completed local write, so the
     * increment and the view update are both posted to the UI thread.
     */
    @Override
    public void onSuccess(boolean mix, int success, int total) {
        LibAppUtils.runOnUI(() -> {
            // Progress is callbacks received over synTotal, times 100, truncated. With synTotal 4,
            // the second callback gives (int)(2/4.0*100) = 50. The mix argument chooses the merge
            // bar or the restore bar.
            int progress = (int) (++synPosition / (double) synTotal * 100);
            if (mix) {
                mixProgress.setProgress(progress);
            } else {
                restoreProgress.setProgress(progress);
            }
        });
    }

    /**
     * Backup sets its flag and bar before the asynchronous work starts, so the guard in onClick
     * blocks a second tap at once; each failure branch clears the flag again.
     */
    private void backUpContact() {
        MyApplication.getInstance().contactSynBackup = true;
        showToast("开始同步,请耐心等候");
        setBackupProgressState(ProgressState.PROGRESS);
        // synPhoneLocal treats the phone as the source of truth. The backup path reads only the
        // cloud-side add, update and delete lists from the diff and makes no local changes.
        ContactUtil.synPhoneLocal(activity, new SynPhoneListener() {
            @Override
            public void onSuccess(SynPhone synPhone) {
                ContactEngine.differenceSyn(synPhone.getAddCloud(), synPhone.getUpdateCloud(), synPhone.getDeleteCloud(), new HttpCallBack() {
                    @Override
                    public <T> void onSuccess(JSONObject response, T obj) {
                        ContactBackUpVo vo = (ContactBackUpVo) obj;
                        // setCookies is called on the response object before the success state is
                        // recorded.
                        vo.setCookies();
                        MyApplication.getInstance().contactSynBackup = false;
                        // The completion time is saved before the refresh message is sent, so
                        // handleMessage shows the new time rather than the in-progress text.
                        LibSPUtil.getInstance().put("contact_backup_time", System.currentTimeMillis());
                        mHandler.sendEmptyMessage(MSG_CONTACT_SYN);
                        showToast("同步成功");
                        setBackupProgressState(ProgressState.COMPLETE);
                        SoundUtil.PlaySound(LibSPUtil.getInstance().getBoolean("open_sound", false), R.raw.complete);
                    }

                    @Override
                    public void onError() {
                        showToast("同步失败");
                        MyApplication.getInstance().contactSynBackup = false;
                        setBackupProgressState(ProgressState.INITIAL);

                    }
                });

            }

            // A failure while building the diff resets the screen in the same way as an upload
            // failure, leaving no flag set.
            @Override
            public void onError() {
                showToast("同步失败");
                MyApplication.getInstance().contactSynBackup = false;
                setBackupProgressState(ProgressState.INITIAL);

            }
        });

    }


    /**
     * Restore makes the phone match the cloud. It resets synTotal at the start, while synPosition
     * is reset inside setRestoreProgressState.
     */
    private void restoreCloudContact() {
        MyApplication.getInstance().contactSynRestore = true;
        synTotal = 0;
        setRestoreProgressState(ProgressState.PROGRESS);
        showToast("开始同步,请耐心等候");
        ContactUtil.synPhoneCloud(activity, new SynPhoneListener() {
            @Override
            public void onSuccess(SynPhone synPhone) {
                // The contacts about to be removed are sent to writeHistory before anything is
                // deleted, and deletion happens only in its success callback; if that call fails,
                // nothing local changes.
                ContactEngine.writeHistory(synPhone.getDeleteLocal(), new HttpCallBack() {
                    @Override
                    public <T> void onSuccess(JSONObject response, T obj) {
                        ContactWriteHistoryVo vo = (ContactWriteHistoryVo) obj;
                        vo.setCookies();
                        // The local contact edits run on a worker thread, so every UI step after
                        // them goes through runOnUI helpers or mHandler.
                        TaskExecutor.executeTask(activity, () -> {
                            // Either list may be null, and a null list adds nothing. For example,
                            // 3 additions and 1 deletion give synTotal 4.
                            if (synPhone.getAddLocal() != null) {
                                synTotal = synTotal + synPhone.getAddLocal().size();
                            }
                            if (synPhone.getDeleteLocal() != null) {
                                synTotal = synTotal + synPhone.getDeleteLocal().size();
                            }
                            // Additions run before deletions, and both report to this activity
                            // with mix set to false, so the restore bar moves.
                            ContactUtil.addContact(synPhone.getAddLocal(), false, ContactSynActivity.this, false);
                            ContactUtil.deleteById(synPhone.getDeleteLocal(), ContactSynActivity.this, false);
                            // The flag is cleared only after both local passes have returned,
                            // which keeps the start buttons blocked during the writes.
                            MyApplication.getInstance().contactSynRestore = false;
                            LibSPUtil.getInstance().put("contact_restore_time", System.currentTimeMillis());
                            setRestoreProgressState(ProgressState.COMPLETE);
                            showToast("同步成功");
                            // The phone count is taken again after the edits, so the local label
                            // shows the result of the restore.
                            count = ContactUtil.getPhoneCount(activity);
                            mHandler.sendEmptyMessage(MSG_CONTACT_SYN);
                            SoundUtil.PlaySound(LibSPUtil.getInstance().getBoolean("open_sound", false), R.raw.complete);
                        });

                    }

                    @Override
                    public void onError() {
                        showToast("同步失败");
                        MyApplication.getInstance().contactSynRestore = false;
                        setRestoreProgressState(ProgressState.INITIAL);
                    }
                });

            }

            @Override
            public void onError() {
                showToast("同步失败");
                MyApplication.getInstance().contactSynRestore = false;
                setRestoreProgressState(ProgressState.INITIAL);
            }
        });

    }

    /**
     * Merge first pushes the cloud-side changes with differenceSyn, the same call backup uses, and
     * then applies the local-side changes in its success callback.
     */
    private void restoreMixContact() {
        MyApplication.getInstance().contactSynMix = true;
        synTotal = 0;
        setMixProgressState(ProgressState.PROGRESS);
        showToast("开始同步,请耐心等候");
        ContactUtil.synPhoneMix(activity, new SynPhoneListener() {
            @Override
            public void onSuccess(SynPhone synPhone) {
                ContactEngine.differenceSyn(synPhone.getAddCloud(), synPhone.getUpdateCloud(), synPhone.getDeleteCloud(), new HttpCallBack() {
                    @Override
                    public <T> void onSuccess(JSONObject response, T obj) {
                        ContactBackUpVo vo = (ContactBackUpVo) obj;
                        vo.setCookies();
                        TaskExecutor.executeTask(activity, () -> {

                            if (synPhone.getAddLocal() != null) {
                                synTotal = synTotal + synPhone.getAddLocal().size();
                            }
                            if (synPhone.getUpdateLocal() != null) {
                                // Each updated contact is deleted and then added again, which is
                                // two operations, so it counts twice. For example, 2 additions and
                                // 3 updates give synTotal 2 + 3*2 = 8.
                                synTotal = synTotal + synPhone.getUpdateLocal().size() * 2;
                            }
                            // Order matters: new contacts are added, then the old copies of
                            // updated contacts are removed, then those contacts are added back
                            // with their merged data. Passing true sends progress to the merge
                            // bar.
                            ContactUtil.addContact(synPhone.getAddLocal(), false, ContactSynActivity.this, true);
                            ContactUtil.deleteById(synPhone.getUpdateLocal(), ContactSynActivity.this, true);
                            ContactUtil.addContact(synPhone.getUpdateLocal(), false, ContactSynActivity.this, true);
                            MyApplication.getInstance().contactSynMix = false;
                            LibSPUtil.getInstance().put("contact_mix_time", System.currentTimeMillis());
                            setMixProgressState(ProgressState.COMPLETE);
                            showToast("同步成功");
                            count = ContactUtil.getPhoneCount(activity);
                            mHandler.sendEmptyMessage(MSG_CONTACT_SYN);
                            SoundUtil.PlaySound(LibSPUtil.getInstance().getBoolean("open_sound", false), R.raw.complete);
                        });

                    }

                    @Override
                    public void onError() {
                        showToast("同步失败");
                        MyApplication.getInstance().contactSynMix = false;
                        setMixProgressState(ProgressState.INITIAL);
                    }
                });

            }

            @Override
            public void onError() {
                showToast("同步失败");
                MyApplication.getInstance().contactSynMix = false;
                setMixProgressState(ProgressState.INITIAL);
            }
        });

    }


    /**
     * Shows exactly one of the start label, the complete label or the bar for the given state. All
     * the work runs on the UI thread, so this can be called from network callbacks.
     */
    private void setBackupProgressState(ProgressState state) {
        LibAppUtils.runOnUI(() -> {
            backupStart.setVisibility(state == ProgressState.INITIAL ? View.VISIBLE : View.GONE);
            backupComplete.setVisibility(state == ProgressState.COMPLETE ? View.VISIBLE : View.GONE);
            backupProgress.setVisibility(state == ProgressState.PROGRESS ? View.VISIBLE : View.GONE);
            if (state == ProgressState.PROGRESS) {
                tvBackupTime.setText("同步进行中...");
                backupProgress.setProgress(0);
                synPosition = 0;
                // Backup has no per-item callbacks, so PROGRESS steps the bar from 10 to 50 over
                // 500 ms and leaves it there until the COMPLETE state hides it.
                LibAppUtils.runOnUIDelayed(() -> {
                    backupProgress.setProgress(10);
                }, 100);
                LibAppUtils.runOnUIDelayed(() -> {
                    backupProgress.setProgress(20);
                }, 200);
                LibAppUtils.runOnUIDelayed(() -> {
                    backupProgress.setProgress(30);
                }, 300);
                LibAppUtils.runOnUIDelayed(() -> {
                    backupProgress.setProgress(40);
                }, 400);
                LibAppUtils.runOnUIDelayed(() -> {
                    backupProgress.setProgress(50);
                }, 500);

            }
        });
    }

    /**
     * The visibility switch is posted to the UI thread, while the PROGRESS branch below runs on
     * the calling thread; both callers that pass PROGRESS are on the UI thread.
     */
    private void setRestoreProgressState(ProgressState state) {
        LibAppUtils.runOnUI(() -> {
            restoreStart.setVisibility(state == ProgressState.INITIAL ? View.VISIBLE : View.GONE);
            restoreComplete.setVisibility(state == ProgressState.COMPLETE ? View.VISIBLE : View.GONE);
            restoreProgress.setVisibility(state == ProgressState.PROGRESS ? View.VISIBLE : View.GONE);
        });
        if (state == ProgressState.PROGRESS) {
            tvRestoreTime.setText("同步进行中...");
            restoreProgress.setProgress(0);
            // synPosition is cleared here rather than in restoreCloudContact, so each restore
            // counts its callbacks from zero.
            synPosition = 0;

        }
    }

    /**
     * Same three-way visibility switch as restore; PROGRESS resets the bar and synPosition, and
     * synTotal is filled in later by restoreMixContact.
     */
    private void setMixProgressState(ProgressState state) {
        LibAppUtils.runOnUI(() -> {
            mixStart.setVisibility(state == ProgressState.INITIAL ? View.VISIBLE : View.GONE);
            mixComplete.setVisibility(state == ProgressState.COMPLETE ? View.VISIBLE : View.GONE);
            mixProgress.setVisibility(state == ProgressState.PROGRESS ? View.VISIBLE : View.GONE);
        });
        if (state == ProgressState.PROGRESS) {
            tvMixTime.setText("同步进行中...");
            mixProgress.setProgress(0);
            synPosition = 0;
        }
    }


}
