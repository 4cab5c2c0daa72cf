/*
 * Hub screen for contact tools: removing duplicates, invalid contacts, clearing all contacts,
 * import records and export. onViewClicked dispatches on the view id. Actions that change contacts
 * first check WRITE_CONTACTS and READ_CONTACTS and, if either is missing, request both under
 * REQUEST_WRITE_CONTACTS. Export checks storage permission under REQUEST_WRITE_STORAGE. Permission
 * results pass through onRequestPermissionsResult to EasyPermissions, which calls back
 * onPermissionsGranted or onPermissionsDenied. Only a storage grant resumes an action; after a
 * contacts grant, the user must tap again.
 */
package com.velvafen.backup.ui.contact;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import butterknife.OnClick;

import com.velvafen.backup.R;
import com.velvafen.backup.Interface.ContactOperationListener;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.utils.ContactUtil;
import com.velvafen.backup.utils.LoginUtil;
import com.velvafen.backup.utils.UIHelper;
import com.jie.tool.util.LibUIHelper;
import com.jie.tool.util.TaskExecutor;
import com.jie.tool.util.ad.AdBannerUtil;
import com.jie.tool.util.ad.LibAdHelper;
import com.jie.tool.util.easypermissions.EasyPermissions;

import java.util.List;

public class ContactManagerActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Request codes passed to requestPermissions and compared in the permission callbacks to tell
     * the two flows apart.
     */
    public static int REQUEST_WRITE_CONTACTS = 1;
    public static int REQUEST_WRITE_STORAGE = 0;
    /**
     * Holds the ad dialog so that its button callbacks can cancel it after launching the export.
     */
    public Dialog adDialog;

    public static void lunch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ContactManagerActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_contact_manager;
    }

    @Override
    protected void initUI() {
        setToolBar(R.color.bg_gray, true);
        setActionTitle("通讯录管理");
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity, null);
    }

    @OnClick({R.id.contact_clean, R.id.contact_delete, R.id.contact_export_in, R.id.contact_export_out, R.id.contact_invalid})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.contact_clean:
                // If UIHelper.showMiGuide returns true, removing duplicates stops before any
                // permission check.
                if (UIHelper.showMiGuide(activity)) return;
                if (EasyPermissions.hasPermissions(activity, Manifest.permission.WRITE_CONTACTS)
                        && EasyPermissions.hasPermissions(activity, Manifest.permission.READ_CONTACTS)) {
                    // After the user confirms, removeRepeat runs on a background task. The dialog
                    // and toast are then handled back on the UI thread.
                    UIHelper.showTowButtonDialog(activity,
                            "是否立即去除重复联系人？", "取消", "确定", null, () -> {
                                showProgressDialog("去重中，请稍后");
                                TaskExecutor.executeTask(activity, () -> {
                                    ContactUtil.removeRepeat();
                                    runOnUiThread(() -> {
                                        hideProgressDialog();
                                        showToast("联系人去重成功");
                                    });
                                });
                            });
                } else {
                    EasyPermissions.requestPermissions(this, "请开启修改联系人和删除联系人权限！",
                            REQUEST_WRITE_CONTACTS, new String[]{Manifest.permission.WRITE_CONTACTS,
                            Manifest.permission.READ_CONTACTS});
                }
                break;
            // Navigation only; this screen checks no permission for it.
            case R.id.contact_invalid:
                ContactInvalidActivity.lunch(activity);
                break;
            case R.id.contact_delete:
                // Clearing reads and deletes contacts, so it needs the same two permissions.
                if (!EasyPermissions.hasPermissions(activity, Manifest.permission.WRITE_CONTACTS)
                        || !EasyPermissions.hasPermissions(activity, Manifest.permission.READ_CONTACTS)) {
                    EasyPermissions.requestPermissions(this, "请开启修改联系人和删除联系人权限！",
                            REQUEST_WRITE_CONTACTS, new String[]{Manifest.permission.WRITE_CONTACTS,
                            Manifest.permission.READ_CONTACTS});
                    break;
                }
                // Same confirm, background, then UI-thread pattern as removing duplicates. Unlike
                // the clear in ContactLocalActivity, this screen stays open afterwards.
                UIHelper.showTowButtonDialog(activity,
                        "是否立即清空通讯录？", "取消", "确定", null, () -> {
                            showProgressDialog("清空中，请稍后");
                            TaskExecutor.executeTask(activity, () -> {
                                ContactUtil.deleteAll(new ContactOperationListener() {
                                    @Override
                                    public void onProgress(boolean isImportOpt, int progress) {
                                        updateProgressDialog("清空中" + progress + "%");
                                    }

                                    @Override
                                    public void onSuccess(boolean isImportOpt, int successCount, int errorCount) {

                                    }
                                }, false);
                                runOnUiThread(() -> {
                                    hideProgressDialog();
                                    showToast("通讯录清空成功");
                                });
                            });
                        });
                break;
            case R.id.contact_export_in:
                ContactImportRecordActivity.lunch(activity);
                break;
            // The export chooser opens only when storage permission is already held. Otherwise the
            // request is made, and a grant continues in onPermissionsGranted.
            case R.id.contact_export_out:

                if (EasyPermissions.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && EasyPermissions.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    exportContact();
                } else {
                    EasyPermissions.requestPermissions(this, "请开启手机储存权限！",
                            REQUEST_WRITE_STORAGE, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE});
                    return;
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only the storage request resumes its action. A contacts grant does nothing more.
        if (requestCode == REQUEST_WRITE_STORAGE) {
            exportContact();
        }
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The message is chosen by request code. Any code other than REQUEST_WRITE_STORAGE gets
        // the contacts message.
        if (requestCode == REQUEST_WRITE_STORAGE) {
            showToast("请进入权限管理，打开读写手机储存权限");
        } else {
            showToast("请进入权限管理，打开修改联系人和删除联系人权限");
        }
    }

    /**
     * Offers the two export formats. The plain chooser is used when isVerify or isSVip is true, or
     * when no dialog ad is available; otherwise the ad dialog is used. The first option always
     * launches ContactExportActivity with 0 and the second with 1.
     */
    private void exportContact() {
        if (LibAdHelper.getInstance().isVerify() || LoginUtil.isSVip() || !LibAdHelper.getInstance().hasDialogAd()) {
            LibUIHelper.showChooseDialog(activity, "选择导出文件格式", new String[]{"Excel格式(用于电脑端编辑)", "Dada格式(用于分享给他人)"}, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {
                        ContactExportActivity.lunch(activity, 0);
                    } else {
                        ContactExportActivity.lunch(activity, 1);
                    }
                }
            });
        } else {
            // adDialog is assigned from the return value of showAdDialog, so it is set before
            // either button can be pressed. Each button launches the export and then cancels the
            // dialog.
            adDialog = UIHelper.showAdDialog(activity, "选择导出文件格式", "Excel格式(用于电脑端编辑)",
                    "Dada格式(用于分享给他人)", () -> {
                        ContactExportActivity.lunch(activity, 0);
                        adDialog.cancel();
                    }, () -> {
                        ContactExportActivity.lunch(activity, 1);
                        adDialog.cancel();
                    });
        }
    }

}
