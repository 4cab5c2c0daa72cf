/*
 * Shows one app's download row and drives its action button. bind reads the task's current status
 * and byte counts from FileDownloader and hands the holder to AppDownloadManager, which can then
 * push updates through updateDownloadStatus. On a click, the button reads the status again rather
 * than trusting its label.
 */
package com.velvafen.backup.ui.app;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.App;
import com.velvafen.backup.connect.AppDownloadManager;
import com.velvafen.backup.connect.GlideHelper;
import com.jie.tool.util.LibMiscUtils;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

/**
 * One row of the download manager: the app, its download state and the button that downloads,
 * pauses or installs it. The download task of the row carries this holder as its tag.
 */
public class AppCenterViewHolder {

    /** Id of the download task this row shows. */
    public int taskId;
    /**
     * Replaced on every bind, so a recycled row always acts on the app it currently shows.
     */
    private App app;
    private final ImageView logo;
    private final TextView name;
    private final TextView status;
    private final ProgressBar progress;
    private final Button action;

    public AppCenterViewHolder(View view) {
        logo = view.findViewById(R.id.logo);
        name = view.findViewById(R.id.name);
        status = view.findViewById(R.id.status);
        progress = view.findViewById(R.id.progress);
        action = view.findViewById(R.id.action);
        action.setOnClickListener(v -> onAction());
    }

    public void bind(App app) {
        this.app = app;
        // Must be set before the getSoFar and getTotal calls below, which look up the progress by
        // this id.
        taskId = app.getDownloadId();
        name.setText(app.getName());
        GlideHelper.loadRoundImage(logo, app.getLogo(), GlideHelper.ImageType.NULL);
        AppDownloadManager.getInstance().updateViewHolder(app, this);
        byte state = FileDownloader.getImpl().getStatus(app.getUrl(), app.getPath());
        // The long byte counts are cast to int for the progress bar.
        updateDownloadStatus(state, (int) FileDownloader.getImpl().getSoFar(taskId),
                (int) FileDownloader.getImpl().getTotal(taskId));
    }

    /** Shows the task's state (a FileDownloadStatus value) and how much has arrived. */
    public void updateDownloadStatus(byte state, int soFarBytes, int totalBytes) {
        // The max is kept at least 1 so an unknown total of 0 still gives a valid range: a total
        // of 0 with 0 received shows an empty bar.
        progress.setMax(Math.max(totalBytes, 1));
        progress.setProgress(soFarBytes);
        if (state == FileDownloadStatus.completed) {
            status.setText("已下载");
            action.setText("安装");
            // A completed task always shows a full bar, whatever the counts were.
            progress.setProgress(progress.getMax());
        } else if (FileDownloadStatus.isIng(state)) {
            status.setText("下载中");
            action.setText("暂停");
        } else if (state == FileDownloadStatus.paused) {
            status.setText("已暂停");
            action.setText("继续");
        } else if (state == FileDownloadStatus.error) {
            status.setText("下载失败");
            action.setText("重试");
        } else {
            status.setText("未下载");
            action.setText("下载");
        }
    }

    private void onAction() {
        // Read fresh at click time, so a stale label cannot pick the wrong action.
        byte state = FileDownloader.getImpl().getStatus(app.getUrl(), app.getPath());
        if (state == FileDownloadStatus.completed) {
            LibMiscUtils.openAPKFile(action.getContext(), app.getPath());
        } else if (FileDownloadStatus.isIng(state)) {
            AppDownloadManager.getInstance().pause(app);
        } else {
            AppDownloadManager.getInstance().startDownload(app, this);
        }
    }
}
