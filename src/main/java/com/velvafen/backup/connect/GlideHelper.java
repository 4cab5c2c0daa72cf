/*
 * Wraps Glide for common image shapes: plain images with optional center crop and a result
 * callback, rounded corners, circles, and raw bitmaps. Every load is bound to the application
 * context rather than a screen, so it is not cancelled when an activity closes. Placeholders come
 * from getPlaceHolderRes, where only AVATAR has an image.
 */
package com.velvafen.backup.connect;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.velvafen.backup.MyApplication;
import com.velvafen.backup.R;
import com.velvafen.backup.bean.User;
import com.velvafen.backup.utils.UIHelper;
import com.jie.tool.util.StringUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 *
 * @Description 圆形或圆角加载类型引入第三方样式
 */
public class GlideHelper {

    /**
     * AVATAR selects the login head placeholder; NULL gets no placeholder.
     */
    public enum ImageType {
        AVATAR, NULL
    }

    /**
     * 加载图片，isCircle为true时使用CenterCrop，结果通过callBack返回
     */
    public static void loadImage(ImageView iv, String url, ImageType imageType, boolean isCircle, final GlideLoadCallBack callBack) {
        RequestOptions requestOptions = null;
        if (isCircle) {
            requestOptions = new RequestOptions().transform(new CenterCrop()).placeholder(getPlaceHolderRes(imageType));
        } else {
            requestOptions = new RequestOptions().placeholder(getPlaceHolderRes(imageType));
        }
        Glide.with(MyApplication.getInstance())
                .load(url)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new RequestListener<Drawable>() {
                    // Both listener methods return false, so Glide still sets the image or
                    // placeholder on the view; the callback only reports the outcome.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (callBack != null) {
                            callBack.onResult(false);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (callBack != null) {
                            callBack.onResult(true);
                        }
                        return false;
                    }
                })
                .into(iv);
    }

    /**
     * 图片成圆角简单处理
     *
     * @param iv
     */
    public static void loadRoundImage(ImageView iv, String url, ImageType type) {
        loadRoundImage(iv, url, type, 5);//5dp圆角大小
    }

    /**
     * 圆角可调整，手动传入
     *
     * @param iv
     * @param url
     * @param type
     * @param roundSize
     */
    public static void loadRoundImage(ImageView iv, String url, ImageType type, int roundSize) {
        // CenterCrop runs before rounding, so the corners are cut from the cropped image. The
        // radius goes through UIHelper.dipToPx, with a margin of 0.
        RequestOptions requestOptions = new RequestOptions()
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(UIHelper.dipToPx(roundSize), 0)))
                .placeholder(getPlaceHolderRes(type));

        Glide.with(MyApplication.getInstance())
                .load(url)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(iv);
    }

    /**
     * Always uses the avatar placeholder and has no cross-fade.
     */
    public static void loadCircleImage(ImageView iv, String url) {
        RequestOptions requestOptions = RequestOptions.circleCropTransform()
                .placeholder(getPlaceHolderRes(ImageType.AVATAR));
        Glide.with(MyApplication.getInstance())
                .load(url)
                .apply(requestOptions)
                .into(iv);
    }

    /**
     * 根据图片类型使用不同的占位图
     *
     * @param type
     * @return
     */
    public static int getPlaceHolderRes(ImageType type) {
        return type == ImageType.AVATAR ? R.drawable.icon_head_login_unable : 0;//其他类型无占位图
    }

    /**
     * 加载图片并返回Bitmap
     *
     * @param url
     */
    public static void loadImageBack(String url, final GlideBitmapCallBack callBack) {
        // Requests the full source size. No failure handler is overridden, so callBack is never
        // called when loading fails.
        Glide.with(MyApplication.getInstance())
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (callBack != null) {
                            callBack.onResult(resource);
                        }
                    }
                });
    }

    /**
     * 设置头像，始终按圆形加载
     *
     * @param user
     * @param imageView
     * @param isCircle 未使用
     */
    public static void setAvatar(User user, ImageView imageView, boolean isCircle) {
        // A user without a head image leaves the view unchanged.
        if (StringUtil.isNotEmpty(user.getHeadImg())) {
            loadCircleImage(imageView, user.getHeadImg());
        }
    }
}
