/*
 * Lists the call-log entries for one contact. lunch passes the contact's name and phone as extras.
 * initUI wires the adapter to the shared data list and to the empty view. initData titles the
 * screen and either loads at once or first asks for READ_CALL_LOG. Loading happens in getData,
 * which is reached either directly or from onPermissionsGranted after EasyPermissions processes
 * the system result.
 */
package com.velvafen.backup.ui.contact;

import android.Manifest;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.CallLogBase;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.utils.CallLogUtil;
import com.velvafen.backup.view.EmptyView;
import com.jie.tool.util.LibAppUtils;
import com.jie.tool.util.TaskExecutor;
import com.jie.tool.util.ad.AdBannerUtil;
import com.jie.tool.util.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.List;

public class ContactCallLogActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Intent extra keys shared by lunch and initData.
     */
    private static final String NAME = "name", PHONE = "phone";

    private String name, phone;
    /**
     * A single list instance is handed to both the adapter and the empty view. It is filled in
     * place and never reassigned, so both keep seeing its contents.
     */
    private List<CallLogBase> data = new ArrayList<>();
    private ContactCallLogAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.emptyView)
    EmptyView emptyView;

    public static void lunch(AppCompatActivity activity, String name, String phone) {
        Intent intent = new Intent();
        intent.setClass(activity, ContactCallLogActivity.class);
        intent.putExtra(NAME, name);
        intent.putExtra(PHONE, phone);
        activity.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setToolBar(R.color.white, true);

        adapter = new ContactCallLogAdapter(activity, data, R.layout.item_contact_call_log);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity, null);
        emptyView.setRecyclerView(recyclerView, data);
    }

    @Override
    protected void initData() {
        name = getIntent().getStringExtra(NAME);
        phone = getIntent().getStringExtra(PHONE);
        // With no extras the title reads "null null", because string concatenation prints null.
        setActionTitle(name + " " + phone);

        // The callbacks below ignore requestCode, so 0 is not checked anywhere. Denial only shows
        // a toast and leaves the list empty.
        if (!EasyPermissions.hasPermissions(activity, Manifest.permission.READ_CALL_LOG)) {
            EasyPermissions.requestPermissions(this, "请开启读取通话记录权限！", 0, Manifest.permission.READ_CALL_LOG);
        } else {
            getData();
        }
    }

    private void getData() {
        showProgressDialog("数据加载中");
        // The query runs through TaskExecutor, and the list change and adapter refresh are posted
        // back to the UI thread, where RecyclerView must be updated.
        TaskExecutor.executeTask(activity, () -> {
            List<CallLogBase> list = CallLogUtil.getCallLog(phone);
            LibAppUtils.runOnUI(() -> {
                // An empty result adds nothing, but the adapter is still refreshed and the
                // progress dialog closed.
                if (list.size() > 0) {
                    data.addAll(list);
                }
                adapter.notifyDataSetChanged();
                hideProgressDialog();
            });
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_contact_call_log;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the raw result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        getData();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        showToast("请进入权限管理，打开读取通话记录权限！");
    }
}
