/*
 * Shows each picture of a folder as a grid cell and toggles its selection on tap. The items and
 * selections lists are the activity's own data and choose lists, so a change here changes what the
 * activity uploads. After each change the adapter calls the activity's notifyDataSetChanged, which
 * rebinds every cell and updates the upload button label. The show icon opens
 * PhotoViewLocalActivity over the full data list at the tapped position.
 */
package com.velvafen.backup.ui.photo;

import android.view.View;
import android.widget.ImageView;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.FileInfo;
import com.velvafen.backup.bean.PhotoGroup;
import com.velvafen.backup.connect.GlideHelper;
import com.velvafen.backup.utils.Config;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class PhotoLocalAdapter extends SuperAdapter<FileInfo> {

    private List<FileInfo> data;
    private List<FileInfo> select;
    private PhotoGroup photoGroup;
    public PhotoLocalActivity activity;

    public PhotoLocalAdapter(PhotoLocalActivity mActivity, PhotoGroup photoGroup, List<FileInfo> items, List<FileInfo> selections, int layoutResId) {
        super(mActivity, items, layoutResId);

        this.activity = mActivity;
        this.data = items;
        this.select = selections;
        this.photoGroup = photoGroup;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, FileInfo item) {
        View mask = holder.itemView.findViewById(R.id.mask);
        ImageView check = holder.itemView.findViewById(R.id.check);
        ImageView show = holder.itemView.findViewById(R.id.show);

        ImageView image = holder.itemView.findViewById(R.id.image);
        GlideHelper.loadImage(image, item.getPath(), null, true, null);
        // An unselected cell gets resource 0, which clears the check image while the view itself
        // stays visible.
        check.setImageResource(select.contains(item) ? R.drawable.icon_cb_theme_blue_checked : 0);
        check.setVisibility(View.VISIBLE);
        // A selected cell hides the show icon and shows the mask; an unselected cell does the
        // opposite.
        show.setVisibility(select.contains(item) ? View.GONE : View.VISIBLE);
        mask.setVisibility(select.contains(item) ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(v -> {
            // at most 50 pictures per upload; deselecting is always allowed
            if (select.contains(item)) {
                select.remove(item);
                activity.notifyDataSetChanged();
            } else if (select.size() < Config.MAX_IMAGE_CHOOSE) {
                select.add(item);
                activity.notifyDataSetChanged();
            } else {
                activity.showToast("一次最多上传50张图片");
            }
        });

        show.setOnClickListener(v -> {
            // layoutPosition indexes into data, which is also this adapter's item list, so the
            // viewer opens on the tapped picture.
            PhotoViewLocalActivity.lunch(activity, activity.photoDirectory, photoGroup.getFolderName(), data, layoutPosition);
        });
    }
}
