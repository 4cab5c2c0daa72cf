/*
 * Shows each directory as a row with a cover image, a name and a photo count, and turns a tap into
 * ChooseDirectoryActivity's result. The tapped directory goes back under the DIRECTORY extra, and
 * the activity finishes.
 */
package com.velvafen.backup.ui.photo;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.PhotoDirectory;
import com.velvafen.backup.connect.GlideHelper;
import com.jie.tool.util.StringUtil;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class ChooseDirectoryAdapter extends SuperAdapter<PhotoDirectory> {
    private List<PhotoDirectory> data;
    private ChooseDirectoryActivity activity;

    public ChooseDirectoryAdapter(ChooseDirectoryActivity activity, List<PhotoDirectory> items, @LayoutRes int layoutResId) {
        super(activity, items, layoutResId);
        this.activity = activity;
        this.data = items;
    }

    @Override
    public void onBind(SuperViewHolder viewHolder, int viewType, int layoutPosition, final PhotoDirectory object) {
        ImageView image=viewHolder.itemView.findViewById(R.id.image);
        TextView name=viewHolder.itemView.findViewById(R.id.name);
        TextView count=viewHolder.itemView.findViewById(R.id.count);
        // A directory without a background shows the bundled default drawable, and no network load
        // is made for it.
        if (StringUtil.isEmpty(object.getBackground())) {
            image.setImageResource(R.drawable.bg_image_default);
        } else {
            // The stored background URL is loaded with the x-oss-process style query appended to
            // it.
            GlideHelper.loadImage(image, object.getBackground() + "?x-oss-process=style/540w", null, true, null);
        }
        name.setText(object.getName());
        // The count number is shown with a unit character appended.
        count.setText(object.getCount() + "张");
        // A new listener is set on every bind and captures this row's object, so a recycled view
        // always returns the directory it currently shows.
        viewHolder.itemView.setOnClickListener((view) -> {
            Intent intent = new Intent();
            intent.putExtra(ChooseDirectoryActivity.DIRECTORY, object);
            // RESULT_OK plus the DIRECTORY extra is exactly what PhotoDetailActivity reads for
            // request CHOOSE_DIRECTORY.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        });
    }
}
