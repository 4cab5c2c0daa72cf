/*
 * Feeds a list of App objects to a list widget and reuses row views. Each row's display is handled
 * by an AppCenterViewHolder kept as the row view's tag.
 */
package com.velvafen.backup.ui.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.App;

import java.util.List;

/**
 * The download manager's list of downloaded and downloading apps.
 */
public class AppCenterAdapter extends BaseAdapter {

    private final AppDownloadActivity activity;
    /**
     * The caller's list is stored as given, not copied, so changes to it show after
     * notifyDataSetChanged.
     */
    private final List<App> apps;

    public AppCenterAdapter(AppDownloadActivity activity, List<App> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public App getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_app_download, parent, false);
            // A holder is made only for a newly inflated row; recycled rows keep their holder and
            // are just rebound.
            convertView.setTag(new AppCenterViewHolder(convertView));
        }
        ((AppCenterViewHolder) convertView.getTag()).bind(getItem(position));
        return convertView;
    }
}
