/*
 * Draws each installed app as a grid cell with its name and drawable icon, and always hides the
 * checkbox that the shared cell layout contains.
 */
package com.velvafen.backup.ui.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.AppInfo;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class AppLocalAdapter extends SuperAdapter<AppInfo> {
    private AppLocalActivity activity;
    private List<AppInfo> data;
    public AppLocalAdapter(AppLocalActivity activity, List<AppInfo> items,int layoutResId) {
        super(activity, items, layoutResId);
        this.activity = activity;
        this.data = items;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, AppInfo info) {
        ImageView logo = holder.itemView.findViewById(R.id.logo);
        TextView name = holder.itemView.findViewById(R.id.name);
        ImageView checkbox = holder.itemView.findViewById(R.id.checkbox);

        name.setText(info.getName());
        checkbox.setVisibility(View.GONE);
        if(info.getAppLogo() != null){
            logo.setImageDrawable(info.getAppLogo());
        }else{
            // Resource 0 clears the image, so a recycled cell with no logo does not keep the
            // previous app's icon.
            logo.setImageResource(0);
        }

    }
}
