/*
 * Draws each cloud app as a grid cell with its name, its icon loaded from a URL and a checkbox.
 * The selection lives in the `delete` list owned by AppCloudActivity. In manage mode a tap toggles
 * the item in that list and asks the activity to redraw and update its check-all indicator.
 * Outside manage mode a long press asks the activity to enter manage mode with that item
 * preselected.
 */
package com.velvafen.backup.ui.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.AppInfo;
import com.velvafen.backup.connect.GlideHelper;
import com.jie.tool.util.StringUtil;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class AppCloudAdapter extends SuperAdapter<AppInfo> {
    private AppCloudActivity activity;
    private List<AppInfo> data;
    private List<AppInfo> delete;
    private boolean modifyState;
    public AppCloudAdapter(AppCloudActivity activity, List<AppInfo> items, List<AppInfo> delete, int layoutResId) {
        super(activity, items, layoutResId);
        this.activity = activity;
        this.data = items;
        this.delete = delete;
    }

    /**
     * Only stores the flag; the caller must notify the adapter afterward so that visible cells
     * show or hide their checkbox.
     */
    public void setModifyState(boolean modifyState){
        this.modifyState = modifyState;
    }
    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, AppInfo info) {
        ImageView logo = holder.itemView.findViewById(R.id.logo);
        ImageView checkbox = holder.itemView.findViewById(R.id.checkbox);
        TextView name = holder.itemView.findViewById(R.id.name);

        checkbox.setVisibility(modifyState ? View.VISIBLE : View.GONE);
        // The checkbox image follows list membership, which uses AppInfo equality.
        checkbox.setImageResource(delete.contains(info) ? R.drawable.icon_app_select : R.drawable.icon_app_unselect);

        name.setText(info.getName());
        // The icon is loaded only when the item has a non-empty URL.
        if(StringUtil.isNotEmpty(info.getIconUrl())){
            GlideHelper.loadRoundImage(logo, info.getIconUrl(), GlideHelper.ImageType.NULL);
        }

        // Listeners are set again on every bind, so they capture the item now shown in this
        // recycled cell.
        holder.itemView.setOnClickListener(v->{
            if(modifyState){
                if(delete.contains(info)){
                    delete.remove(info);
                }else{
                    delete.add(info);
                }
                // Redraws the whole grid through the activity instead of one cell, then updates
                // the check-all state.
                activity.notifyDataSetChanged();
                activity.setCheckAllSate();
            }
        });

        holder.itemView.setOnLongClickListener(v->{
            if(!modifyState){
                activity.setModifyState(info);
            }
            // Returning true consumes the long press in both modes.
            return true;
        });

    }
}
