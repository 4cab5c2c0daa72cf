/*
 * Keeps one shared download manager that turns an app entry into an APK download on the
 * FileDownloader service and reports progress back to list rows. start checks the local AppDAO
 * table first and asks AppEngine for details only when the app is not there; both paths end in
 * startDownload. startDownload builds a task, keeps it in taskMap keyed by package name, records
 * new apps in the database and starts the task. pause and delete find tasks through the same map.
 * One TaskDownloadListener sends every callback to the row whose taskId still matches the task, so
 * a row reused for another app is not updated.
 */
package com.velvafen.backup.connect;

import android.content.Intent;
import android.net.Uri;

import com.velvafen.backup.MyApplication;
import com.velvafen.backup.bean.App;
import com.velvafen.backup.bean.AppInfo;
import com.velvafen.backup.bean.vo.AppDetailVo;
import com.velvafen.backup.db.AppDAO;
import com.velvafen.backup.engine.AppEngine;
import com.velvafen.backup.ui.app.AppCenterViewHolder;
import com.velvafen.backup.ui.app.AppDownloadActivity;
import com.velvafen.backup.utils.Config;
import com.velvafen.backup.utils.EventBusUtil;
import com.velvafen.backup.utils.UIHelper;
import com.jie.tool.util.LibMD5Utils;
import com.jie.tool.util.LibMiscUtils;
import com.jie.tool.util.LibSPUtil;
import com.jie.tool.util.StringUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 应用下载管理
 */
public class AppDownloadManager {
    /**
     * One listener instance is shared by every task started here, so all callbacks go through
     * getCurrentHolder.
     */
    private TaskDownloadListener downloadListener;

    /**
     * Maps each package name to the newest task created for it in this process. For a package
     * missing here, pause finds nothing and delete only removes the database row.
     */
    private Map<String, BaseDownloadTask> taskMap;
    /**
     * The screen to redraw when the download service connects; it may be null, which the connect
     * callback checks.
     */
    private AppDownloadActivity activity;

    private static AppDownloadManager instance;

    /**
     * Creates the instance on first use and runs onCreate before returning it, so taskMap and the
     * listener exist before any caller uses them.
     */
    public static AppDownloadManager getInstance() {
        if (instance == null) {
            instance = new AppDownloadManager();
            instance.onCreate();
        }

        return instance;
    }

    public void onCreate() {
        taskMap = new HashMap<>();
        downloadListener = new TaskDownloadListener();
        // Binding finishes later; the listener added below asks the attached activity to redraw
        // when it does.
        FileDownloader.getImpl().bindService();
        FileDownloader.getImpl().addServiceConnectListener(new FileDownloadConnectListener() {
            @Override
            public void connected() {
                if (activity != null && !activity.isFinishing()) {
                    activity.notifyDataSetChanged();
                }
            }

            @Override
            public void disconnected() {

            }
        });
    }


    public void setActivity(AppDownloadActivity activity) {
        this.activity = activity;
    }

    /**
     * Entry point for a download. A saved App row is reused with its stored URL and path;
     * otherwise the APK URL is fetched. showToast controls only the network-error toast, while the
     * redirect toast always shows.
     */
    public void start(final AppInfo appInfo, final boolean showToast) {
        //先从数据库查询，数据库没有则网络请求
        App app = AppDAO.getInstance().getApp(appInfo.getPkgName());
        if (app != null) {
            startDownload(app, null);
        } else {
            AppEngine.getAppDetail(appInfo.getName(), appInfo.getPkgName(), new HttpCallBack() {
                @Override
                public <T> void onSuccess(JSONObject jsonObject, T t) {
                    AppDetailVo appDetailVo = (AppDetailVo) t;
                    App app;
                    if (appDetailVo.getData() != null) {
                        String downloadUrl = appDetailVo.getData().getApkUrl();
                        // The path comes from the URL hash, so the same URL always maps to the
                        // same file.
                        String filePath = getFilePath(downloadUrl);
                        app = new App(appInfo.getName(), appInfo.getPkgName(), downloadUrl, filePath, appInfo.getIconUrl());
                        startDownload(app, null);
                    } else {
                        //获取数据失败  重定向到网页下载
                        UIHelper.showToast("获取数据失败，已帮您跳转到网页下载");

                        // The activity is started from the application context, which has no task
                        // stack, so NEW_TASK is needed.
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("android.intent.action.VIEW");
                        // replaceAll with \\s* strips all whitespace from the name before it
                        // becomes the search query, so "My App" becomes "MyApp".
                        intent.setData(Uri.parse("https://www.baidu.com/s?wd=" + appInfo.getName().replaceAll("\\s*", "")));
                        MyApplication.getInstance().startActivity(intent);
                    }
                }

                @Override
                public void onError() {
                    if (showToast) {
                        UIHelper.showToast("获取数据失败，请检查网络");
                    }
                }
            });
        }
    }

    /**
     * Builds a fresh task on every call, even for a package that is already tracked, and the new
     * task replaces the old one in taskMap. Progress callbacks are capped at 100 per download.
     */
    public void startDownload(App app, AppCenterViewHolder viewHolder) {
        //开启下载
        BaseDownloadTask task = FileDownloader.getImpl().create(app.getUrl())
                .setPath(app.getPath())
                .setCallbackProgressTimes(100)
                .setListener(downloadListener);

        if (taskMap.containsKey(app.getPkgName())) {
            taskMap.remove(app.getPkgName());
        }
        taskMap.put(app.getPkgName(), task);

        // Only the first start of a package writes a database row and posts the download event;
        // restarts keep the existing row and its stored downloadId.
        if (!AppDAO.getInstance().isDownload(app.getPkgName())) {
            app.setDownloadId(task.getId());//设置下载ID
            AppDAO.getInstance().addApp(app);
            EventBusUtil.postDownload();
        }

        // The row is tagged before start so the first pending callback can already find it.
        if (viewHolder != null) {
            updateViewHolder(app, viewHolder);
        }
        task.start();
    }

    /**
     * Binds a row to the package's current task through the task tag; rows for packages with no
     * tracked task stay unbound.
     */
    public void updateViewHolder(App appInfo, AppCenterViewHolder holder) {
        if (taskMap.containsKey(appInfo.getPkgName())) {
            BaseDownloadTask baseDownloadTask = taskMap.get(appInfo.getPkgName());
            baseDownloadTask.setTag(holder);
        }
    }

    /**
     * Returns the tagged row only while its taskId equals the task's id. Once a recycled row is
     * bound to another app, callbacks from the old task are dropped.
     */
    private AppCenterViewHolder getCurrentHolder(BaseDownloadTask task) {
        AppCenterViewHolder holder = (AppCenterViewHolder) task.getTag();
        if (holder == null) {
            return null;
        }
        if (holder.taskId != task.getId()) {
            return null;
        }
        return holder;
    }

    /**
     * Pauses through the service by task id; the task stays in taskMap, so updateViewHolder still
     * finds it.
     */
    public void pause(App appInfo) {
        if (taskMap.containsKey(appInfo.getPkgName())) {
            BaseDownloadTask baseDownloadTask = taskMap.get(appInfo.getPkgName());
            FileDownloader.getImpl().pause(baseDownloadTask.getId());
        }
    }

    /**
     * Pauses the transfer rather than cancelling it and drops the task from the map. It then
     * removes the database row whether or not a task was tracked.
     */
    public void delete(App appInfo) {
        if (taskMap.containsKey(appInfo.getPkgName())) {
            BaseDownloadTask baseDownloadTask = taskMap.get(appInfo.getPkgName());
            FileDownloader.getImpl().pause(baseDownloadTask.getId());
            taskMap.remove(appInfo.getPkgName());
        }

        AppDAO.getInstance().deleteApp(appInfo.getPkgName());
    }

    /**
     * The file name is the MD5 of the URL plus ".apk" under Config.DOWNLOAD_PATH; an empty URL
     * yields StringUtil.EMPTY instead of a path.
     */
    public static String getFilePath(String url) {
        if (StringUtil.isEmpty(url)) {
            return StringUtil.EMPTY;
        }
        String md5 = LibMD5Utils.getMD5(url);
        return Config.DOWNLOAD_PATH + md5 + ".apk";
    }

    /**
     * Each callback forwards the task status and byte counts to the matching row, but only if one
     * is still bound.
     */
    private class TaskDownloadListener extends FileDownloadListener {

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            AppCenterViewHolder holder = getCurrentHolder(task);
            if (holder != null) {
                holder.updateDownloadStatus(task.getStatus(), soFarBytes, totalBytes);
            }
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            AppCenterViewHolder holder = getCurrentHolder(task);
            if (holder != null) {
                holder.updateDownloadStatus(task.getStatus(), soFarBytes, totalBytes);
            }
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            AppCenterViewHolder holder = getCurrentHolder(task);
            // Auto-install defaults to on when the preference was never saved. The installer opens
            // from the running activity if it is live, else from the application context.
            if (LibSPUtil.getInstance().getBoolean("auto_install", true)) {
                if (MyApplication.getInstance().runActivity != null && !MyApplication.getInstance().runActivity.isFinishing()) {
                    LibMiscUtils.openAPKFile(MyApplication.getInstance().runActivity, task.getPath());
                } else {
                    LibMiscUtils.openAPKFile(MyApplication.getInstance(), task.getPath());
                }
            }
            if (holder != null) {
                // completed and error receive no byte counts, so they are read from the task's
                // small-file counters.
                holder.updateDownloadStatus(task.getStatus(), task.getSmallFileSoFarBytes(), task.getSmallFileTotalBytes());
            }
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            AppCenterViewHolder holder = getCurrentHolder(task);
            if (holder != null) {
                holder.updateDownloadStatus(task.getStatus(), soFarBytes, totalBytes);
            }
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            AppCenterViewHolder holder = getCurrentHolder(task);
            if (holder != null) {
                holder.updateDownloadStatus(task.getStatus(), task.getSmallFileSoFarBytes(), task.getSmallFileTotalBytes());
            }
        }

        /**
         * Warnings are ignored, and the row keeps its last status.
         */
        @Override
        protected void warn(BaseDownloadTask task) {
        }
    }
}
