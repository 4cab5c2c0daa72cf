/*
 * Lists the apps backed up in the cloud that are not installed on this device, as a four-column
 * grid. initData fetches the cloud list with AppEngine.getCloudApp into `data`, the full list.
 * getData filters it by install check into `appInfoArrayList`, the list the adapter shows. The
 * filter runs again on each later onResume and on every download event, so apps installed in the
 * meantime drop out. The right toolbar text opens AppDownloadActivity.
 */
package com.velvafen.backup.ui.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.AppInfo;
import com.velvafen.backup.bean.eventbus.DownloadEvent;
import com.velvafen.backup.bean.vo.AppCloudVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.engine.AppEngine;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.view.EmptyView;
import com.jie.tool.util.LibMiscUtils;
import com.jie.tool.util.ad.AdBannerUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AppRevertActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private EmptyView emptyView;

    private AppRevertAdapter adapter;
    /**
     * The full cloud list, never filtered itself, so the visible subset can be recomputed at any
     * time.
     */
    private List<AppInfo> data = new ArrayList<>();
    /**
     * The subset shown by the adapter; it is rebuilt in place by getData.
     */
    private List<AppInfo> appInfoArrayList = new ArrayList<>();
    /**
     * Skips filtering in the first onResume, before the cloud list has arrived; getData clears it.
     */
    private boolean isFirst = true;
    public static void lunch(Activity activity){
        Intent intent = new Intent();
        intent.setClass(activity, AppRevertActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_app_revert;
    }

    @Override
    public void initUI() {
        setActionTitle("还原APP");
        setRightText("我的下载");
        setToolBar(R.color.white, true);
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.emptyView);
        // Overrides the empty view's text for this screen.
        emptyView.setText("没有可以还原的应用");
        recyclerView.setLayoutManager(new GridLayoutManager(activity,4));
        adapter = new AppRevertAdapter(activity, appInfoArrayList, R.layout.item_app_revert);
        recyclerView.setAdapter(adapter);
        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onRightTextClick(View v) {
        super.onRightTextClick(v);
        AppDownloadActivity.lunch(activity);
    }

    @Override
    protected void initData() {
        showProgressDialog("加载中,请稍后");
        AppEngine.getCloudApp(new HttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject jsonObject, T bean) {
                // The cloud list is appended to `data` and then filtered for display.
                AppCloudVo vo = (AppCloudVo)bean;
                List<AppInfo> datas = vo.getData();
                if(datas != null && datas.size() > 0){
                    data.addAll(datas);
                    getData(data);
                }
                // Also covers an empty result, where getData is not called and the empty view must
                // still be shown.
                showGoneEmpty();
                hideProgressDialog();
            }

            @Override
            public void onError() {
                hideProgressDialog();
                showGoneEmpty();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!isFirst){
            getData(data);
        }
    }

    /**
     * Filters again whenever the base class delivers a download event, so apps installed since
     * then leave the grid.
     */
    @Override
    public void onDownload(DownloadEvent event) {
        super.onDownload(event);
        getData(data);
    }

    /**
     * With 5 cloud apps of which 2 are installed, 3 are shown. A null or empty input leaves the
     * grid as it is but still clears isFirst.
     */
    private void getData(List<AppInfo> datas){
        if(datas != null && datas.size() > 0){
            List<AppInfo> list = new ArrayList<>();
            for(AppInfo info : datas){
                if(!LibMiscUtils.hasInstallApp(info.getPkgName())){ //未安装
                    list.add(info);
                }
            }
            appInfoArrayList.clear();
            appInfoArrayList.addAll(list);
            adapter.notifyDataSetChanged();
            showGoneEmpty();
        }
        isFirst = false;
    }



    public void showGoneEmpty(){
        if(appInfoArrayList != null && appInfoArrayList.size() > 0){
            emptyView.setVisibility(View.GONE);
        }else{
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
