/*
 * Binds each app entry of a revert list to a row with an icon, a name and one action button whose
 * label and click depend on the local download record. A recorded download whose file still exists
 * opens the APK installer. A recorded download whose file is gone opens the download screen. An
 * app with no record starts a download.
 */
package com.velvafen.backup.ui.app;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.App;
import com.velvafen.backup.bean.AppInfo;
import com.velvafen.backup.connect.AppDownloadManager;
import com.velvafen.backup.connect.GlideHelper;
import com.velvafen.backup.db.AppDAO;
import com.jie.tool.util.LibMiscUtils;
import com.jie.tool.util.StringUtil;

import java.io.File;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class AppRevertAdapter extends SuperAdapter<AppInfo> {
    private AppCompatActivity activity;

    public AppRevertAdapter(AppCompatActivity activity, List<AppInfo> list, int layoutResId) {
        super(activity, list, layoutResId);
        this.activity = activity;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, AppInfo app) {
        ImageView logoIv = holder.itemView.findViewById(R.id.logo);
        TextView nameTv = holder.itemView.findViewById(R.id.name);
        Button action = holder.itemView.findViewById(R.id.download);
        nameTv.setText(app.getName());
        if (StringUtil.isNotEmpty(app.getIconUrl())) {
            GlideHelper.loadRoundImage(logoIv, app.getIconUrl(), GlideHelper.ImageType.NULL);
        }
        if (AppDAO.getInstance().isDownload(app.getPkgName())) {
            App download = AppDAO.getInstance().getApp(app.getPkgName());
            // The recorded path is checked on disk at every bind, so deleting the file changes the
            // button on the next refresh without touching the database.
            File file = new File(download.getPath());
            if (file.exists()) {
                action.setText("安装");
                action.setOnClickListener(v -> LibMiscUtils.openAPKFile(activity, download.getPath()));
            } else {
                action.setText("查看");
                action.setOnClickListener(v -> AppDownloadActivity.lunch(activity));
            }
        } else {
            action.setText("下载");
            // The button state is read only at bind time, so it does not change after a download
            // starts until the row is bound again.
            action.setOnClickListener(v -> AppDownloadManager.getInstance().start(app, true));
        }
    }
}
