/*
 * Lists apps that were downloaded but are not installed, in a ListView backed by AppCenterAdapter.
 * Each onResume runs a background task that reads the downloaded apps from AppDAO and keeps only
 * those whose package is absent. It deletes the download task of each installed one through
 * AppDownloadManager, then posts the remaining list to mHandler. The handler replaces
 * `downloadApps` in place and refreshes the list and empty view on the main thread. initUI also
 * hands this activity to the AppDownloadManager singleton.
 */
package com.velvafen.backup.ui.app;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.App;
import com.velvafen.backup.connect.AppDownloadManager;
import com.velvafen.backup.db.AppDAO;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.view.EmptyView;
import com.jie.tool.util.LibMiscUtils;
import com.jie.tool.util.TaskExecutor;
import com.jie.tool.util.ad.AdBannerUtil;

import java.util.ArrayList;
import java.util.List;

public class AppDownloadActivity extends BaseActivity {

    private EmptyView emptyView;
    private ListView listView;

    private AppCenterAdapter adapter;
    /**
     * The instance given to the adapter; only its contents are replaced, so the adapter's
     * reference stays valid.
     */
    private List<App> downloadApps = new ArrayList<App>();

    /**
     * Starts this screen with an explicit intent and no extras.
     */
    public static void lunch(AppCompatActivity activity){
        Intent intent = new Intent();
        intent.setClass(activity, AppDownloadActivity.class);
        activity.startActivity(intent);
    }
    @Override
    protected int setContentLayout() {
        return R.layout.act_app_download;
    }

    @Override
    public void initUI() {
        setToolBar(R.color.white, true);
        setActionTitle("我的下载");

        emptyView = findViewById(R.id.emptyView);
        listView = findViewById(R.id.listView);
        adapter = new AppCenterAdapter(this,downloadApps );

        AppDownloadManager.getInstance().setActivity(this);

        listView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
    }


    @Override
    protected void initData() {
        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //查询所有下载的APP，判断是否已安装
        TaskExecutor.executeTask(activity,()->{
            List<App> list = AppDAO.getInstance().getDownloadApp();
            // The list is posted even when empty, so the handler then clears the screen and shows
            // the empty view.
            List<App> datas = new ArrayList<>();
            if(list != null && list.size() > 0){
                for(App app : list){
                    // An installed app is left off the list and its download task is deleted.
                    if(!LibMiscUtils.hasInstallApp(app.getPkgName())){ //未安装
                        datas.add(app);
                    }else{
                        //删除下载任务
                        AppDownloadManager.getInstance().delete(app);
                    }
                }
            }
            // Message.obtain takes a message from the shared pool rather than allocating one.
            Message message = Message.obtain();
            message.obj = datas;
            mHandler.sendMessage(message);
        });
    }

    /**
     * Created on the main thread, so messages are handled there. `downloadApps` and the views are only
     * changed on this thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            List<App> apps =(List<App>) msg.obj;//获取消息的值
            // Clear then addAll keeps the list the adapter holds instead of swapping in a new one.
            downloadApps.clear();
            downloadApps.addAll(apps);
            adapter.notifyDataSetChanged();
            showGoneEmpty();

        };

};
    /**
     * 判断是否显示空视图
     */
    public void showGoneEmpty(){
        if(downloadApps != null && downloadApps.size() > 0){
            emptyView.setVisibility(View.GONE);
        }else{
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts to the UI thread, so callers may invoke it from any thread.
     */
    public void notifyDataSetChanged(){
        runOnUiThread(()-> adapter.notifyDataSetChanged());
    }


}
