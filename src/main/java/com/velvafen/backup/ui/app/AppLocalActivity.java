/*
 * Shows the user apps installed on the device as a four-column grid, with no selection. initData
 * reads them with AppInfoUtil.getUserAppList on a background task. It then switches to the UI
 * thread to hide the progress dialog, append the results, notify the adapter and set the empty
 * view.
 */
package com.velvafen.backup.ui.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.AppInfo;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.utils.AppInfoUtil;
import com.velvafen.backup.view.EmptyView;
import com.jie.tool.util.LibAppUtils;
import com.jie.tool.util.TaskExecutor;
import com.jie.tool.util.ad.AdBannerUtil;

import java.util.ArrayList;
import java.util.List;

public class AppLocalActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    private AppLocalAdapter adapter;

    /**
     * The list instance shared with the adapter; it is filled once, in initData.
     */
    private List<AppInfo> data = new ArrayList<>();

    public static void lunch(Activity activity){
        Intent intent = new Intent();
        intent.setClass(activity, AppLocalActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        // Reuses the cloud screen's layout, so the binding finds the same recyclerView and
        // emptyView ids.
        return R.layout.act_app_cloud;
    }

    @Override
    public void initUI() {
        setActionTitle("本地APP");
        setToolBar(R.color.white, true);
        recyclerView.setLayoutManager(new GridLayoutManager(activity,4));
        adapter = new AppLocalAdapter(this, data, R.layout.item_app_cloud);
        recyclerView.setAdapter(adapter);

        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        showProgressDialog("加载中,请稍后");
        TaskExecutor.executeTask(activity, ()->{
            // Read off the main thread; the views are only touched inside the runOnUI block below.
            List<AppInfo> dataLists = AppInfoUtil.getUserAppList();
            LibAppUtils.runOnUI(()->{
                hideProgressDialog();
                // Only a non-empty result is appended; otherwise the list stays empty and the
                // empty view is shown.
                if(dataLists.size() > 0){
                    data.addAll(dataLists);
                    adapter.notifyDataSetChanged();
                }
                showGoneEmpty();
            });
        });
    }

    public void showGoneEmpty(){
        if(data != null && data.size() > 0){
            emptyView.setVisibility(View.GONE);
        }else{
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
