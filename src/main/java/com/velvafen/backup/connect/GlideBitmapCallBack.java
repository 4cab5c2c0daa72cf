/*
 * Receives the decoded bitmap from GlideHelper.loadImageBack once loading succeeds.
 */
package com.velvafen.backup.connect;

import android.graphics.Bitmap;

/**
 * 图片加载返回Bitmap
 */
public interface GlideBitmapCallBack {
    void onResult(Bitmap bitmap);
}
