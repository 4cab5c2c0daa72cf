/*
 * Converts and scales bitmaps and writes them to storage. App icons become PNG files named after
 * their package and limited to 120 pixels, and photos become JPEG files in the album folder or in
 * a download folder. After each write the file path is passed to the media scanner so the file
 * appears in the gallery. compress recycles its source bitmap, so a bitmap handed to it must not
 * be used again.
 */
package com.velvafen.backup.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.velvafen.backup.MyApplication;
import com.velvafen.backup.bean.AppInfo;
import com.velvafen.backup.bean.PhotoCloud;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {


    /**
     * 回收bitmap
     */
    public static void recycledBitmapDrawable(BitmapDrawable bitmapDrawable) {
        recycledBitmap(bitmapDrawable.getBitmap());
    }

    public static void recycledBitmap(Bitmap bitmap) {
        try {
            // The isRecycled check makes repeat calls harmless, and null is ignored. Any Throwable
            // is printed and swallowed, so recycling never interrupts the caller.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                System.gc();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Renders the drawable at its intrinsic size into a new ARGB_8888 bitmap. If the width is over
     * 120 it is squeezed to 120×120, so a 192×192 icon and a 240×120 one both become 120×120, and
     * the second loses its aspect ratio.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap
                .createBitmap(
                        drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        if (bitmap.getWidth() > 120) {
            bitmap = compress(bitmap, 120, 120);
        }
        return bitmap;
    }

    public static Bitmap compress(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // The x and y factors are separate, so 240×120 to 120×120 gives 0.5 and 1.0. Passing true
        // to createBitmap filters the scaled pixels.
        matrix.postScale(((float) newWidth / width), ((float) newHeight) / height);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        // The source is recycled as soon as the copy exists, so only the returned bitmap stays
        // valid.
        recycledBitmap(bitmap);
        return newBitmap;
    }

    /**
     * 保存到相册
     *
     * @param bitmap
     * @return 是否保存在相册目录中
     */
    public static boolean saveBitmap(Bitmap bitmap, PhotoCloud photoCloud) {
        boolean inAlbum;
        String picUrl = "";
        File outputImage = null;
        // The album folder is used only if it already exists; otherwise the download folder is
        // created when needed. Files are named by the photo's local creation time plus ".jpg", so
        // two photos with equal times write to the same file.
        if (new File(Config.ALBUM_PATH).exists()) {
            picUrl = Config.ALBUM_PATH + photoCloud.getLocalCreateTime() + ".jpg";
            inAlbum = true;
        } else {
            inAlbum = false;
            picUrl = Config.SYSTEM_DOWNLOAD + photoCloud.getLocalCreateTime() + ".jpg";
            outputImage = new File(Config.SYSTEM_DOWNLOAD);
            if (!outputImage.exists()) {
                outputImage.mkdirs();
            }
        }
        outputImage = new File(picUrl);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(outputImage);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            updateSystemFile(picUrl);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The result reports only which folder was chosen. Write errors are printed and do not
        // change it.
        return inAlbum;
    }

    public static File saveLogo(AppInfo app) {
        Bitmap bitmap = drawableToBitmap(app.getAppLogo());
        File outputImage = new File(Config.LOGO_CACHE);
        if (!outputImage.exists()) {
            outputImage.mkdirs();
        }
        String picUrl = Config.LOGO_CACHE + app.getPkgName() + ".png";
        File file = new File(picUrl);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG keeps the icon's transparency, and the quality value is ignored for this
            // lossless format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            updateSystemFile(picUrl);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The File is returned whether or not the write succeeded.
        return file;

    }

    //刷新系统文件库,将新建的图片加入系统图库中
    public static void updateSystemFile(String fileName) {
        // The scan runs asynchronously. The null MIME type array lets the scanner infer the type
        // from the file extension, and the completion callback does nothing.
        MediaScannerConnection.scanFile(MyApplication.getInstance(), new String[]{fileName}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });

    }
}
