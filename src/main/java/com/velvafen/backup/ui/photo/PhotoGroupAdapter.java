/*
 * Shows one row per local photo folder. Each row has a thumbnail loaded from getTopImagePath, the
 * folder name passed through UIHelper.getFolderName, and the picture count. Tapping the thumbnail
 * opens PhotoLocalActivity for that folder and passes the host activity's photoDirectory, so an
 * upload from there can go straight to that target.
 */
package com.velvafen.backup.ui.photo;

import android.widget.ImageView;
import android.widget.TextView;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.PhotoGroup;
import com.velvafen.backup.connect.GlideHelper;
import com.velvafen.backup.utils.UIHelper;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class PhotoGroupAdapter extends SuperAdapter<PhotoGroup> {

    /**
     * Typed as PhotoGroupActivity, not a plain Activity, so the click handler can read its
     * photoDirectory field.
     */
    private PhotoGroupActivity activity;

    public PhotoGroupAdapter(PhotoGroupActivity activity, List<PhotoGroup> items, int layoutResId) {
        super(activity, items, layoutResId);
        this.activity = activity;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, PhotoGroup item) {
        ImageView itemImage = holder.itemView.findViewById(R.id.item_image);
        TextView textView = holder.itemView.findViewById(R.id.name);
        TextView count = holder.itemView.findViewById(R.id.count);
        GlideHelper.loadImage(itemImage, item.getTopImagePath(), null, true, null);
        textView.setText(UIHelper.getFolderName(item.getFolderName()));
        // The count is framed by dashes, so a folder with 12 images shows "-12-". getImage() is
        // dereferenced without a null check here.
        count.setText("-" + item.getImage().size() + "-");

        itemImage.setOnClickListener(v -> {
            PhotoLocalActivity.lunch(activity, item, activity.photoDirectory);
        });
    }
}
