// Stand-in for the maker's library com.jie.tool: grid of the chosen review screenshot(s) with an "add" cell that opens PictureSelector (request 188).
package com.jie.tool.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jie.tool.util.LibAppUtils;
import com.jie.tool.util.LibLogUtil;
import com.jie.tool.util.TaskExecutor;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.io.File;
import java.io.InputStream;
import java.util.List;

public class PraiseAddPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Request code of the picker; the screen reads the result with PictureSelector.obtainMultipleResult. */
    public static final int REQUEST_CHOOSE = PictureConfig.CHOOSE_REQUEST;
    private static final int MAX = 1;

    private final Activity activity;
    private final List<LocalMedia> photos;

    /** photos is the screen's own list, changed by the screen and then notified. */
    public PraiseAddPhotoAdapter(Activity activity, List<LocalMedia> photos) {
        this.activity = activity;
        this.photos = photos;
    }

    @Override
    public int getItemCount() {
        return photos.size() < MAX ? photos.size() + 1 : photos.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < photos.size() ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int size = parent.getWidth() > 0 ? parent.getWidth() / 4 : ViewGroup.LayoutParams.WRAP_CONTENT;
        View cell;
        if (viewType == 0) {
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell = image;
        } else {
            TextView add = new TextView(activity);
            add.setText("+");
            add.setTextSize(32);
            add.setTextColor(Color.GRAY);
            add.setGravity(Gravity.CENTER);
            add.setBackgroundColor(Color.parseColor("#EEEEEE"));
            cell = add;
        }
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        cell.setOnClickListener(v -> choose());
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            LocalMedia media = photos.get(position);
            String path = media.getCompressPath() != null ? media.getCompressPath() : media.getPath();
            loadThumb(activity, path, (ImageView) holder.itemView);
        }
    }

    /** Opens the picker for one compressed image (the screen uploads getCompressPath); a tap on a chosen photo replaces it. */
    private void choose() {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ENGINE)
                .selectionMode(PictureConfig.SINGLE)
                .maxSelectNum(MAX)
                .isCamera(false)
                .isCompress(true)
                .forResult(REQUEST_CHOOSE, 0, 0);
    }

    /** Decodes a down-sampled copy of the image (a file path or a content Uri) off the main thread. */
    static void loadThumb(Context context, String path, ImageView view) {
        view.setTag(path);
        view.setImageDrawable(null);
        if (path == null) {
            return;
        }
        Context app = context.getApplicationContext();
        TaskExecutor.executeTask(view, () -> {
            Bitmap bitmap = decode(app, path, 360);
            LibAppUtils.runOnUI(() -> {
                if (bitmap != null && path.equals(view.getTag())) view.setImageBitmap(bitmap);
            });
        });
    }

    private static Bitmap decode(Context context, String path, int maxSide) {
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, opts);
            }
            int sample = 1;
            while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= maxSide) {
                sample *= 2;
            }
            opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, opts);
            }
        } catch (Exception e) {
            LibLogUtil.e("thumb:" + e);
            return null;
        }
    }

    /** Image loading for the picker's own screens. */
    private static final ImageEngine ENGINE = new ImageEngine() {
        @Override
        public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
            loadThumb(context, url, imageView);
        }

        @Override
        public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                              SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            if (longImageView != null) {
                longImageView.setImage(ImageSource.uri(url));
            } else {
                loadThumb(context, url, imageView);
            }
        }

        @Override
        public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
            loadThumb(context, url, imageView);
        }

        @Override
        public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
            loadThumb(context, url, imageView);
        }
    };
}
