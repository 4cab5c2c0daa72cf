/*
 * Binds each photo into a grid cell and handles selection. In modify state a tap toggles the photo
 * in the select list shared with PhotoDetailActivity; otherwise it opens PhotoViewCloudActivity at
 * that position. Outside modify state, a long press asks the activity to enter modify state with
 * that photo already selected. The activity sets modifyState here through setModifyState before
 * refreshing, and the cover mark reads the background id of the shared photoDirectory.
 */
package com.velvafen.backup.ui.photo;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.PhotoCloud;
import com.velvafen.backup.bean.PhotoDirectory;
import com.velvafen.backup.connect.GlideHelper;
import com.jie.tool.util.StringUtil;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class PhotoDetailAdapter extends SuperAdapter<PhotoCloud> {
    private List<PhotoCloud> data;

    /**
     * The same list object as the activity's choose; membership is checked with contains, so it
     * depends on how PhotoCloud defines equality.
     */
    private List<PhotoCloud> select;
    private PhotoDirectory photoDirectory;
    private PhotoDetailActivity activity;
    /**
     * The check and mask visibility are recomputed on each bind from this flag and from select.
     */
    private boolean modifyState;

    public PhotoDetailAdapter(PhotoDetailActivity act, PhotoDirectory photoDirectory, List<PhotoCloud> items, List<PhotoCloud> select, @LayoutRes int layoutResId) {
        super(act, items, layoutResId);
        this.photoDirectory = photoDirectory;
        this.activity = act;
        this.data = items;
        this.select = select;
    }

    public void setModifyState(boolean modify) {
        modifyState = modify;
    }

    @Override
    public void onBind(SuperViewHolder viewHolder, int viewType, int layoutPosition, final PhotoCloud object) {
        View mask = viewHolder.itemView.findViewById(R.id.mask);
        ImageView check = viewHolder.itemView.findViewById(R.id.check);
        ImageView image = viewHolder.itemView.findViewById(R.id.image);
        ImageView cover = viewHolder.itemView.findViewById(R.id.cover);
        GlideHelper.loadImage(image, object.getCloudPath() + "?x-oss-process=style/540w", null,true,null);
        // Resource 0 clears the check image for unselected photos, so a recycled cell does not
        // keep a previous check mark.
        check.setImageResource(select.contains(object) ? R.drawable.icon_cb_theme_blue_checked : 0);
        check.setVisibility(modifyState ? View.VISIBLE : View.GONE);
        mask.setVisibility(select.contains(object) ? View.VISIBLE : View.GONE);
        // Without a chosen cover, the first photo is marked as cover
        if (StringUtil.isEmpty(photoDirectory.getBgImageId())) {
            cover.setVisibility(layoutPosition == 0 ? View.VISIBLE : View.GONE);
        } else {
            cover.setVisibility(object.getId().equals(photoDirectory.getBgImageId()) ? View.VISIBLE : View.GONE);
        }

        // The captured object and layoutPosition belong to this bind; each notifyDataSetChanged
        // binds again, so they stay current.
        viewHolder.itemView.setOnClickListener((view) -> {
            if (modifyState) {
                if (select.contains(object)) {
                    select.remove(object);
                } else {
                    select.add(object);
                }
                // The activity refreshes the check-all state and redraws every cell, so the checks
                // and masks match select.
                activity.setCheckAllSate();
                activity.notifyDataSetChanged();
            } else {
                // The whole data list and the tapped index are passed, so the viewer can start at
                // this photo.
                PhotoViewCloudActivity.lunch(activity, photoDirectory, data, layoutPosition);
            }
        });

        viewHolder.itemView.setOnLongClickListener((view) -> {
            if (!modifyState) {
                activity.setModifyState(true, object);
            }

            // Returning true consumes the long press, so no click fires for the same touch.
            return true;
        });
    }
}
