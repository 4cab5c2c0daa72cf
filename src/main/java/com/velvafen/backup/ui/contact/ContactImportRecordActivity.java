/*
 * Lists the backup files found by ExportUtil.scanFile, ordered by ComparatorDadaInfo, and lets
 * ContactImportAdapter open the choose screen for a tapped file. Each file the scan reports
 * becomes a DadaInfo holding its name, path, size and modification time. The list is then
 * re-sorted and the adapter notified, so rows appear while the scan is still running, and the
 * progress dialog closes when the scan reports success.
 */
package com.velvafen.backup.ui.contact;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.velvafen.backup.Interface.FileScanListener;
import com.velvafen.backup.R;
import com.velvafen.backup.bean.DadaInfo;
import com.velvafen.backup.bean.comparator.ComparatorDadaInfo;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.utils.ExportUtil;
import com.velvafen.backup.view.EmptyView;
import com.jie.tool.util.LibFileUtil;
import com.jie.tool.util.ad.AdBannerUtil;
import com.jie.tool.util.ad.AdBigInterUtil;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactImportRecordActivity extends BaseActivity {
    /**
     * The same list instance is handed to the adapter, so adding here and notifying is what
     * updates the screen.
     */
    private List<DadaInfo> data = new ArrayList<>();
    private ContactImportAdapter adapter;
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.emptyView)
    EmptyView emptyView;

    public static void lunch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ContactImportRecordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_contact_import;
    }

    @Override
    protected void initUI() {

        setActionTitle("导入通讯录");
        setToolBar(R.color.white, true);
        AdBigInterUtil.getJumpInter(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(ContactImportRecordActivity.this, LinearLayoutManager.VERTICAL, false));
        adapter = new ContactImportAdapter(this, data, R.layout.item_contact_import);
        recyclerView.setAdapter(adapter);
        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity, null);
    }

    @Override
    protected void initData() {

        showProgressDialog("搜索中,请稍后");
        ExportUtil.scanFile(activity, new FileScanListener() {
            @Override
            public void onScan(File file) {
                data.add(new DadaInfo(file.getName(), file.getPath(), LibFileUtil.getFileSize(file),file.lastModified()));
                // Re-sorting after every insertion keeps the displayed order correct while results
                // are still arriving.
                Collections.sort(data, new ComparatorDadaInfo());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess() {
                hideProgressDialog();
            }
        });
    }

    @Override
    protected void initListener() {

    }
}
