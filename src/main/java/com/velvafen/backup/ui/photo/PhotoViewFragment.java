/*
 * One pager page: a zoomable photo loaded from a path passed in the fragment arguments, with a
 * spinner shown until loading finishes. Tapping the photo asks the host viewer to toggle its bars.
 */
package com.velvafen.backup.ui.photo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.velvafen.backup.R;
import com.velvafen.backup.connect.GlideHelper;
import com.velvafen.backup.ui.BaseFragment;
import com.github.chrisbanes.photoview.PhotoView;
import com.wang.avi.AVLoadingIndicatorView;

public class PhotoViewFragment extends BaseFragment {

    /**
     * Argument key shared by lunch and initUI.
     */
    public static String PATH = "path";
    @BindView(R.id.loadingImageView)
    AVLoadingIndicatorView loadingImageView;
    @BindView(R.id.photoView)
    PhotoView photoView;

    private String path;

    public static PhotoViewFragment lunch(String path) {
        PhotoViewFragment fragment = new PhotoViewFragment();
        Bundle bundle = new Bundle();
        // Stored with putSerializable but read back with getString; this works because the value
        // is a String.
        bundle.putSerializable(PATH, path);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fg_photo_view;
    }

    @Override
    protected void initUI(View view) {
        // FIT_CENTER shows the whole image scaled to fit before any zoom.
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        path = getArguments().getString(PATH);
        // The completion callback hides the spinner. The arguments must hold PATH, so pages should
        // be created through lunch.
        GlideHelper.loadImage(photoView, path, null, false, obj -> loadingImageView.setVisibility(View.GONE));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener(View view) {
        photoView.setOnClickListener(view1 -> {
            // The cast requires the host to be a PhotoViewBaseActivity; any other host throws
            // ClassCastException on tap.
            PhotoViewBaseActivity baseActivity = (PhotoViewBaseActivity) activity;
            baseActivity.switchBarVisibility();
        });
    }
}
