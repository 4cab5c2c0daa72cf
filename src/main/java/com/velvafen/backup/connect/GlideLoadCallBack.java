/*
 * Reports whether GlideHelper.loadImage showed the image or failed.
 */
package com.velvafen.backup.connect;

/**
 * 图片加载监听
 */
public interface GlideLoadCallBack {
    void onResult(boolean isSuccess);
}
